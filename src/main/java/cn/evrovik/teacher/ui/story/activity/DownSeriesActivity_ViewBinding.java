/*
 * Binds DownSeriesActivity's annotated view fields from a root view and routes clicks on more_btn
 * and sort_layout to onViewClicked. Each view is looked up by ID and cast to its field type, and a
 * missing view fails at once, naming the field. unbind clears the fields and detaches both click
 * listeners, and it may run only once.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.image.RoundImageView;

public class DownSeriesActivity_ViewBinding implements Unbinder {
  private DownSeriesActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View view7f090642;

  private View view7f0908a8;

  @UiThread
  public DownSeriesActivity_ViewBinding(DownSeriesActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownSeriesActivity_ViewBinding(final DownSeriesActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", RoundImageView.class);
    target.storyNumTv = Utils.findRequiredViewAsType(source, R.id.story_num_tv, "field 'storyNumTv'", TextView.class);
    target.logoLayout = Utils.findRequiredViewAsType(source, R.id.logo_layout, "field 'logoLayout'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sentenceTv = Utils.findRequiredViewAsType(source, R.id.sentence_tv, "field 'sentenceTv'", TextView.class);
    // The lookup and the cast are separate steps because the same view is also stored for
    // unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", Button.class);
    view7f090642 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.downNumTv = Utils.findRequiredViewAsType(source, R.id.down_num_tv, "field 'downNumTv'", TextView.class);
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'sortIv'", ImageView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sortTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'onViewClicked'");
    target.sortLayout = Utils.castView(view, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
    view7f0908a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownSeriesActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.logoIv = null;
    target.storyNumTv = null;
    target.logoLayout = null;
    target.nameTv = null;
    target.sentenceTv = null;
    target.moreBtn = null;
    target.downNumTv = null;
    target.sortIv = null;
    target.sortTv = null;
    target.sortLayout = null;
    target.recyclerView = null;

    // Removing the listeners frees the anonymous classes that still reference the activity.
    view7f090642.setOnClickListener(null);
    view7f090642 = null;
    view7f0908a8.setOnClickListener(null);
    view7f0908a8 = null;
  }
}
