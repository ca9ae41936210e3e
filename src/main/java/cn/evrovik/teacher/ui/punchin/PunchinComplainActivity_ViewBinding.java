/*
 * Connects PunchinComplainActivity to its layout. It looks up the title bar, grid, text field and
 * submit button by id into the activity's fields, and routes button clicks to onViewClicked
 * through a debouncing listener. unbind reverses this by nulling the fields and removing the
 * listener, and it can succeed only once.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

public class PunchinComplainActivity_ViewBinding implements Unbinder {
  private PunchinComplainActivity target;

  /**
   * Kept here so unbind can still detach the click listener after the activity's submitBtn field
   * has been cleared.
   */
  private View submitBtnView;

  public PunchinComplainActivity_ViewBinding(PunchinComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PunchinComplainActivity_ViewBinding(final PunchinComplainActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.cz_complain_gv, "field 'gridView'", GridView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.cz_complain_ed, "field 'contentEd'", EditText.class);
    // Fetched as a plain View first, so the same instance is used for the typed field, the stored
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.cz_complain_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.cz_complain_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // The debouncing listener drops clicks that arrive too close together, which limits repeated
    // submissions from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PunchinComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.gridView = null;
    target.contentEd = null;
    target.submitBtn = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
