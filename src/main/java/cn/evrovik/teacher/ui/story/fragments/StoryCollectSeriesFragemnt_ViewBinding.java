/*
 * Connects StoryCollectSeriesFragemnt to its layout. The constructor finds the swipe-refresh
 * layout and the list by id in the given root view and stores them in the fragment's fields.
 * unbind sets those fields back to null, and a second unbind throws IllegalStateException because
 * target is already null.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class StoryCollectSeriesFragemnt_ViewBinding implements Unbinder {
    private StoryCollectSeriesFragemnt target;

    public StoryCollectSeriesFragemnt_ViewBinding(StoryCollectSeriesFragemnt target , View source) {
        this.target = target;

        // Both lookups use the required variant, so the layout passed as source must contain these
        // two ids.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.story_collet_refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StoryCollectSeriesFragemnt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.recyclerView = null;
    }
}
