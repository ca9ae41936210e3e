/*
 * Fills the title bar, swipe-refresh layout and recycler view fields of a
 * PunchinTaskDetailActivity from views under a source view, and clears them on unbind so the
 * activity no longer holds those views.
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

public class PunchinTaskDetailActivity_ViewBinding implements Unbinder {
    private PunchinTaskDetailActivity target;

    @UiThread
    public PunchinTaskDetailActivity_ViewBinding(PunchinTaskDetailActivity target) {
        // Delegates with the decor view as root, which only contains the layout once the activity
        // has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PunchinTaskDetailActivity_ViewBinding(PunchinTaskDetailActivity target, View source) {
        this.target = target;

        // Lookups throw rather than return null, so every bound field is non-null after
        // construction.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresg_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PunchinTaskDetailActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and repeating it
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
