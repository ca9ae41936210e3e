/*
 * Binds only the title bar and recycler view fields of a PunchinUserHomeActivity to views under a
 * source view, and nulls them on unbind.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

public class PunchinUserHomeActivity_ViewBinding implements Unbinder {
    private PunchinUserHomeActivity target;

    @UiThread
    public PunchinUserHomeActivity_ViewBinding(PunchinUserHomeActivity target) {
        // The decor view holds the layout only after the content view is set, so bind after that.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PunchinUserHomeActivity_ViewBinding(PunchinUserHomeActivity target, View source) {
        this.target = target;

        // Required lookups throw on a missing id or wrong view type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PunchinUserHomeActivity target = this.target;
        // Throws if unbind is called twice, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
    }
}
