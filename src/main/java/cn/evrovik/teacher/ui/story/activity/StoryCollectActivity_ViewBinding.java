/*
 * Connects the collection screen's title bar, tab strip and pager fields to their views by id, and
 * releases them again in unbind.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

public class StoryCollectActivity_ViewBinding implements Unbinder {
  private StoryCollectActivity target;

  public StoryCollectActivity_ViewBinding(StoryCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view is of another class, so a
   * layout that lacks any of the three ids fails here.
   */
  public StoryCollectActivity_ViewBinding(StoryCollectActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.topIndicator = Utils.findRequiredViewAsType(source, R.id.top_indicator, "field 'topIndicator'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StoryCollectActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.topIndicator = null;
    target.viewPager = null;
  }
}
