/*
 * Binds PrivacyAgreementActivity's three TextView fields by id and routes taps on the cancel and
 * confirm buttons to its onViewClicked(). The constructor does all lookups at once; unbind()
 * reverses them and may be called only once.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class PrivacyAgreementActivity_ViewBinding implements Unbinder {
  private PrivacyAgreementActivity target;

  private View cancelBtnView;
  private View confimBtnView;

  public PrivacyAgreementActivity_ViewBinding(PrivacyAgreementActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyAgreementActivity_ViewBinding(final PrivacyAgreementActivity target, View source) {
    this.target = target;

    target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'privacyText'", TextView.class);
    View view;
    // findRequiredView throws, naming this field and method, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier debounced tap is still
    // pending, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confim_btn, "field 'confimBtn' and method 'onViewClicked'");
    target.confimBtn = Utils.castView(view, R.id.confim_btn, "field 'confimBtn'", TextView.class);
    confimBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyAgreementActivity target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyText = null;
    target.cancelBtn = null;
    target.confimBtn = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confimBtnView.setOnClickListener(null);
    confimBtnView = null;
  }
}
