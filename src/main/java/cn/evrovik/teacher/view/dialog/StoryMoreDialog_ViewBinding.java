package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class StoryMoreDialog_ViewBinding implements Unbinder {
  private StoryMoreDialog target;

  private View layoutCopyrightView;

  private View layoutComplainView;

  /**
   * Named cancelView although the dialog's field is fragmentShareCancel; it holds the same view so
   * unbind can remove its listener.
   */
  private View cancelView;

  public StoryMoreDialog_ViewBinding(StoryMoreDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_copyright, "field 'layoutCopyright' and method 'onViewClicked'");
    target.layoutCopyright = Utils.castView(view, R.id.layout_copyright, "field 'layoutCopyright'", LinearLayout.class);
    layoutCopyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The complain row gets a listener even though initView later hides it for every type other
    // than 6.
    view = Utils.findRequiredView(source, R.id.layout_complain, "field 'layoutComplain' and method 'onViewClicked'");
    target.layoutComplain = Utils.castView(view, R.id.layout_complain, "field 'layoutComplain'", LinearLayout.class);
    layoutComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ShareDialog's cancel text uses the same id. The lookup searches only this source view, so it
    // finds this dialog's own view.
    view = Utils.findRequiredView(source, R.id.fragment_share_cancel, "field 'fragmentShareCancel' and method 'onViewClicked'");
    target.fragmentShareCancel = Utils.castView(view, R.id.fragment_share_cancel, "field 'fragmentShareCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoryMoreDialog target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on saved views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCopyright = null;
    target.layoutComplain = null;
    target.fragmentShareCancel = null;

    layoutCopyrightView.setOnClickListener(null);
    layoutCopyrightView = null;
    layoutComplainView.setOnClickListener(null);
    layoutComplainView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
