/*
 * Connects StoryCollectStoryFragemnt to its layout. The constructor finds the swipe-refresh layout
 * and the recycler view by id in the given root and assigns them to the fragment's fields. unbind
 * clears both fields, and a repeated unbind throws IllegalStateException because target is already
 * null.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class StoryCollectStoryFragemnt_ViewBinding implements Unbinder {
    private StoryCollectStoryFragemnt target;

    public StoryCollectStoryFragemnt_ViewBinding(StoryCollectStoryFragemnt target , View source) {
        this.target = target;

        // The required lookups mean the inflated layout must contain both ids.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.story_collet_refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StoryCollectStoryFragemnt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.recyclerView = null;
    }
}
