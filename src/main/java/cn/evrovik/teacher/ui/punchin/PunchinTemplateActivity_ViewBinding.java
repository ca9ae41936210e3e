/*
 * Binds a PunchinTemplateActivity's title bar, recycler view and refresh layout fields, looking up
 * the refresh layout by R.id.refresh_layout, and nulls them on unbind.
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

public class PunchinTemplateActivity_ViewBinding implements Unbinder {
    private PunchinTemplateActivity target;

    @UiThread
    public PunchinTemplateActivity_ViewBinding(PunchinTemplateActivity target) {
        // Uses the decor view as the lookup root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PunchinTemplateActivity_ViewBinding(PunchinTemplateActivity target, View source) {
        this.target = target;

        // Missing or mistyped views throw here, naming the field, so a layout without these ids
        // fails at bind time rather than later.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PunchinTemplateActivity target = this.target;
        // target is cleared on the first unbind, so a repeated call throws instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
