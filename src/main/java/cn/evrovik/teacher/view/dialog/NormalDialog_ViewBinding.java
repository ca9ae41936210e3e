/*
 * Fills NormalDialog's six view fields from the inflated layout and clears them on unbind,
 * following the ButterKnife Unbinder contract. Each lookup throws if the id is missing or if the
 * view is not of the expected TextView or LinearLayout type.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class NormalDialog_ViewBinding implements Unbinder {
  private NormalDialog target;

  public NormalDialog_ViewBinding(NormalDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.widget_normal_dialog_new_title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.widget_normal_dialog_new_content, "field 'contentTv'", TextView.class);
    target.cancleBtnTv = Utils.findRequiredViewAsType(source, R.id.widget_normal_dialog_new_cancel_tv, "field 'cancleBtnTv'", TextView.class);
    // Both the label text views and their LinearLayout wrappers are bound. NormalDialog sets
    // labels on the text views and click handlers on the layouts.
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.widget_normal_dialog_new_cancel_layout, "field 'cancleBtn'", LinearLayout.class);
    target.doneBtnTv = Utils.findRequiredViewAsType(source, R.id.widget_normal_dialog_new_confirm_tv, "field 'doneBtnTv'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.widget_normal_dialog_new_confirm_layout, "field 'doneBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NormalDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views once the binding is released.
    target.titleTv = null;
    target.contentTv = null;
    target.cancleBtnTv = null;
    target.cancleBtn = null;
    target.doneBtnTv = null;
    target.doneBtn = null;
  }
}
