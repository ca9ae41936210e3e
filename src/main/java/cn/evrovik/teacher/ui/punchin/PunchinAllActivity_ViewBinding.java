/*
 * Wires a PunchinAllActivity to its layout. The constructor looks up the title bar, recycler view
 * and swipe-refresh layout by id and stores them in the activity's fields, and unbind clears them
 * again. The one-argument constructor searches the window's decor view, so the activity's content
 * must already be set.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

public class PunchinAllActivity_ViewBinding implements Unbinder {
  private PunchinAllActivity target;

  public PunchinAllActivity_ViewBinding(PunchinAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PunchinAllActivity_ViewBinding(PunchinAllActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PunchinAllActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
