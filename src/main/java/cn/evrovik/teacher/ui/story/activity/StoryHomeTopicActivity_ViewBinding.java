/*
 * Connects StoryHomeTopicActivity's four view fields to views found by id under the given root, by
 * default the activity window's decor view, and fails if a required view is missing or of the
 * wrong type. unbind clears those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.emptylayout.EmptyLayout;

public class StoryHomeTopicActivity_ViewBinding implements Unbinder {
  private StoryHomeTopicActivity target;

  public StoryHomeTopicActivity_ViewBinding(StoryHomeTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoryHomeTopicActivity_ViewBinding(StoryHomeTopicActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.story_library_title_view, "field 'titleView'", TitleBarView.class);
    target.storyLibraryRecycle = Utils.findRequiredViewAsType(source, R.id.story_library_recycle, "field 'storyLibraryRecycle'", RecyclerView.class);
    target.storyLibrarySrl = Utils.findRequiredViewAsType(source, R.id.story_library_srl, "field 'storyLibrarySrl'", SwipeRefreshLayout.class);
    target.emptylayout = Utils.findRequiredViewAsType(source, R.id.topic_detail_new_emptylayout, "field 'emptylayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    StoryHomeTopicActivity target = this.target;
    // target doubles as the bound flag: null means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.storyLibraryRecycle = null;
    target.storyLibrarySrl = null;
    target.emptylayout = null;
  }
}
