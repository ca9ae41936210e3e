/*
 * Binds the top banner text and layout of StorySearchResultActivity from a root view. When no root
 * is given, the window's decor view is used. unbind clears both fields once and throws if called
 * again.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class StorySearchResultActivity_ViewBinding implements Unbinder {
  private StorySearchResultActivity target;

  public StorySearchResultActivity_ViewBinding(StorySearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StorySearchResultActivity_ViewBinding(StorySearchResultActivity target, View source) {
    this.target = target;

    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StorySearchResultActivity target = this.target;
    // The target is nulled before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTv = null;
    target.topLayout = null;
  }
}
