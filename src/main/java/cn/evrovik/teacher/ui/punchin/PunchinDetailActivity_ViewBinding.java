/*
 * Looks up the punch-in detail screen's views under a root view and stores them in the activity's
 * fields. Six of those views (more, play, like, task row, punch-in button and personal-home link)
 * get click listeners that all call the activity's single onViewClicked, passing in the clicked
 * view so the handler can tell them apart. The raw references to those six views are also kept
 * here so that unbind can remove their listeners. unbind clears every field on the activity and
 * can succeed only once.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.widget.AutoHeightViewPager;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.xbanner.XBanner;

public class PunchinDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private PunchinDetailActivity target;

  /**
   * Each of these six fields holds a view that was given a click listener; they stay set from
   * construction until unbind, which needs them to remove the listeners.
   */
  private View moreBtnView;
  private View playBtnView;
  private View zanBtnView;
  private View punchinTaskLayoutView;
  private View punchinBtnView;
  private View personeHomeView;

  public PunchinDetailActivity_ViewBinding(PunchinDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public PunchinDetailActivity_ViewBinding(final PunchinDetailActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is not found under source or the view is not
    // of the given type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", CircleImageView.class);
    // Clickable views are fetched as a plain View first, so the same reference can be cast into
    // the typed activity field and also kept in moreBtnView for unbind; the description names both
    // the field and the handler method for error messages.
    View view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", ImageView.class);
    moreBtnView = view;
    // A ButterKnife debouncing listener drops a repeat click that arrives before the earlier one
    // has been handled, which keeps double taps from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", XBanner.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    target.videoThumbIv = Utils.findRequiredViewAsType(source, R.id.video_thumb_iv, "field 'videoThumbIv'", LoadImageView.class);
    // The local view is reused for each clickable view, so each one has to be copied into its own
    // field, as playBtnView is here, before the next lookup overwrites view.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageButton.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AutoHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.zan_btn, "field 'zanBtn' and method 'onViewClicked'");
    target.zanBtn = Utils.castView(view, R.id.zan_btn, "field 'zanBtn'", ImageButton.class);
    zanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punchin_task_layout, "field 'punchinTaskLayout' and method 'onViewClicked'");
    target.punchinTaskLayout = Utils.castView(view, R.id.punchin_task_layout, "field 'punchinTaskLayout'", RelativeLayout.class);
    punchinTaskLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punchin_btn, "field 'punchinBtn' and method 'onViewClicked'");
    target.punchinBtn = Utils.castView(view, R.id.punchin_btn, "field 'punchinBtn'", TextView.class);
    punchinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.punchinName = Utils.findRequiredViewAsType(source, R.id.punchin_name, "field 'punchinName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.persone_home, "field 'personeHome' and method 'onViewClicked'");
    target.personeHome = Utils.castView(view, R.id.persone_home, "field 'personeHome'", TextView.class);
    personeHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    PunchinDetailActivity target = this.target;
    // A second call to unbind throws here instead of running the null-outs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.headerIv = null;
    target.moreBtn = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.images = null;
    target.imageLayout = null;
    target.videoThumbIv = null;
    target.playBtn = null;
    target.videoLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.zanBtn = null;
    target.punchinTaskLayout = null;
    target.punchinBtn = null;
    target.punchinName = null;
    target.personeHome = null;

    // Listeners are removed through the views kept here, because the activity's fields are already
    // null at this point; the anonymous listeners hold target, so detaching them also drops their
    // reference to the activity.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    zanBtnView.setOnClickListener(null);
    zanBtnView = null;
    punchinTaskLayoutView.setOnClickListener(null);
    punchinTaskLayoutView = null;
    punchinBtnView.setOnClickListener(null);
    punchinBtnView = null;
    personeHomeView.setOnClickListener(null);
    personeHomeView = null;
  }
}
