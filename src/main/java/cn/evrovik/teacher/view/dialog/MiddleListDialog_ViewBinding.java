/*
 * Finds the dialog's recycler view by id in the inflated source and assigns it to the target's
 * field, then clears that field again on unbind; a second unbind throws.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

/**
 * Wires the dialog's list from the inflated layout, and clears it again on unbind.
 */
public class MiddleListDialog_ViewBinding implements Unbinder {
  private MiddleListDialog target;

  public MiddleListDialog_ViewBinding(MiddleListDialog target, View source) {
    this.target = target;

    // Throws at binding time when the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MiddleListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field makes any later unbind hit the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
