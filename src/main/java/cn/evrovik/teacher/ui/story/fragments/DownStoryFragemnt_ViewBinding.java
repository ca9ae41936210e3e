/*
 * Connects the fragment's recyclerView and refresh fields to views in the inflated layout and
 * clears them on unbind. ButterKnife.bind locates this class by the target's name with the
 * _ViewBinding suffix and returns it as the fragment's Unbinder.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class DownStoryFragemnt_ViewBinding implements Unbinder {

    private DownStoryFragemnt target;

    public DownStoryFragemnt_ViewBinding(DownStoryFragemnt target, View source) {
        this.target = target;

        // Throws if either id is missing or has another view type, with the field name in the
        // message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.story_collet_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DownStoryFragemnt target = this.target;
        // Unbinding twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;

    }

}
