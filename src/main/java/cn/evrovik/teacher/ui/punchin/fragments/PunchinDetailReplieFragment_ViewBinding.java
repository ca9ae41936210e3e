/*
 * Binds the recycler_view view of a fragment's layout to its recyclerView field, and clears that
 * binding on unbind. After unbind, both the fragment reference and its field are null.
 */
package cn.evrovik.teacher.ui.punchin.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class PunchinDetailReplieFragment_ViewBinding implements Unbinder {
  private PunchinDetailReplieFragment target;

  public PunchinDetailReplieFragment_ViewBinding(PunchinDetailReplieFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws here if the layout lacks recycler_view or that view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PunchinDetailReplieFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
