/*
 * Connects NormalListDialog to its inflated layout. The constructor looks up the list, divider and
 * cancel views by id, stores them in the dialog's fields, and sends cancel clicks to onViewClicked
 * through a debouncing listener. unbind reverses all of this once.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class NormalListDialog_ViewBinding implements Unbinder {
  private NormalListDialog target;

  /**
   * Kept so that unbind can still detach the click listener after the dialog's cancelBtn field has
   * been cleared.
   */
  private View cancelBtnView;

  public NormalListDialog_ViewBinding(NormalListDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", RelativeLayout.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NormalListDialog target = this.target;
    // A second unbind finds target already null and throws, so the release runs exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.divider = null;
    target.cancelBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
