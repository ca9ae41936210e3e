/*
 * Butter Knife binding for the topic detail screen. The constructor finds each view by id under a
 * root view and assigns it into the activity's matching field. unbind clears those fields and can
 * succeed only once per binding.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.image.LoadImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StoryTopicDetailActivity_ViewBinding implements Unbinder {
  private StoryTopicDetailActivity target;

  public StoryTopicDetailActivity_ViewBinding(StoryTopicDetailActivity target) {
    // Without an explicit root view, the lookup runs under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StoryTopicDetailActivity_ViewBinding(StoryTopicDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent from the
    // layout or the view has another type, so a layout change surfaces here at bind time.
    target.storyIcon = Utils.findRequiredViewAsType(source, R.id.story_icon, "field 'storyIcon'", LoadImageView.class);
    target.storyIntroduce = Utils.findRequiredViewAsType(source, R.id.story_introduce, "field 'storyIntroduce'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.collapsingLayout = Utils.findRequiredViewAsType(source, R.id.toppic_detail_collapsing_layout, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.toppic_detail_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toppicDetailMainLayout = Utils.findRequiredViewAsType(source, R.id.toppic_detail_main_layout, "field 'toppicDetailMainLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toppic_detail_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    StoryTopicDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.storyIcon = null;
    target.storyIntroduce = null;
    target.titleView = null;
    target.collapsingLayout = null;
    target.appBarLayout = null;
    target.recyclerView = null;
    target.toppicDetailMainLayout = null;
    target.toolbar = null;
  }
}
