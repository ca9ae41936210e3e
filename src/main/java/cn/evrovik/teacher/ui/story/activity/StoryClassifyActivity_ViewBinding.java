/*
 * Connects the category screen's three view fields to the views with matching ids, and clears them
 * again in unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * fails with an exception naming the field if the id is missing or the view is of another class.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.emptylayout.EmptyLayout;

public class StoryClassifyActivity_ViewBinding implements Unbinder {
  private StoryClassifyActivity target;

  public StoryClassifyActivity_ViewBinding(StoryClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoryClassifyActivity_ViewBinding(StoryClassifyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.story_classify_empty, "field 'empty'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    StoryClassifyActivity target = this.target;
    // Clears the fields only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.empty = null;
  }
}
