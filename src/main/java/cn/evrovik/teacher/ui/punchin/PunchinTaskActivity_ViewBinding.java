/*
 * Binds a PunchinTaskActivity's title bar, swipe-refresh layout and recycler view fields to views
 * found under a source view, and nulls those fields again on unbind.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

public class PunchinTaskActivity_ViewBinding implements Unbinder {
    private PunchinTaskActivity target;

    @UiThread
    public PunchinTaskActivity_ViewBinding(PunchinTaskActivity target) {
        // The window's decor view is the search root, so the activity's content view must be set
        // before this constructor runs or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PunchinTaskActivity_ViewBinding(PunchinTaskActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent under source or the view has another
        // type; the quoted string names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresg_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PunchinTaskActivity target = this.target;
        // A second unbind fails loudly here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
