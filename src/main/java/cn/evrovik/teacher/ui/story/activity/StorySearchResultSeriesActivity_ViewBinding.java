/*
 * Links the activity's titleView and recyclerView fields to the views with ids title_view and
 * recycler_view. By default it looks them up in the window's decor view. Calling unbind clears
 * both fields and the stored target. A second call to unbind throws IllegalStateException.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

public class StorySearchResultSeriesActivity_ViewBinding implements Unbinder {
  private StorySearchResultSeriesActivity target;

  public StorySearchResultSeriesActivity_ViewBinding(StorySearchResultSeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StorySearchResultSeriesActivity_ViewBinding(StorySearchResultSeriesActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StorySearchResultSeriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}
