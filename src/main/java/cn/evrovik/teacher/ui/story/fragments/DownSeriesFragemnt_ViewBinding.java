/*
 * Wires the fragment's recyclerView and refresh fields to views in the inflated layout, and nulls
 * them again on unbind. ButterKnife.bind in the fragment finds this class by the target's name
 * plus the _ViewBinding suffix and returns it as the Unbinder.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class DownSeriesFragemnt_ViewBinding implements Unbinder {


    private DownSeriesFragemnt target;

    public DownSeriesFragemnt_ViewBinding(DownSeriesFragemnt target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.story_collet_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DownSeriesFragemnt target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;

    }
}
