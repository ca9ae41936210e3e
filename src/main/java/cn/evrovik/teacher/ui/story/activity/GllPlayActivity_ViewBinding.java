/*
 * Binds GllPlayActivity's view fields to views found under a layout root, routes clicks on ten of
 * them to its onViewClicked method, and undoes all of this on unbind. The constructor looks up
 * each view by resource id and casts it to the field's declared type. For each clickable view it
 * also keeps its own reference, so the listener can be cleared later. Every listener passes the
 * clicked view itself, so onViewClicked must branch on that view's id to tell the controls apart.
 * The binding must be created after the layout exists, and unbind may run only once because a
 * second call throws.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.RoundImageView;

public class GllPlayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a repeated unbind is detected.
   */
  private GllPlayActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View seriesLayoutView;
  private View favoriteBtnView;
  private View downloadBtnView;
  private View commentBtnView;
  private View digestBtnView;
  private View playTimingBtnView;
  private View playBtnView;
  private View playListBtnView;
  private View playLastView;
  private View playNextView;

  @UiThread
  public GllPlayActivity_ViewBinding(GllPlayActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if a required id is absent under source or resolves to a view of another type, because
   * findRequiredView and castView reject such views. The description strings name the field and
   * method in that error.
   */
  @UiThread
  public GllPlayActivity_ViewBinding(final GllPlayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target field, saved for
    // unbind, and then given its listener.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.seriesIv = Utils.findRequiredViewAsType(source, R.id.series_iv, "field 'seriesIv'", RoundImageView.class);
    target.serNameTv = Utils.findRequiredViewAsType(source, R.id.ser_name_tv, "field 'serNameTv'", TextView.class);
    target.serTextTv = Utils.findRequiredViewAsType(source, R.id.ser_text_tv, "field 'serTextTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.series_layout, "field 'seriesLayout' and method 'onViewClicked'");
    target.seriesLayout = Utils.castView(view, R.id.series_layout, "field 'seriesLayout'", LinearLayout.class);
    seriesLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, which lets one handler serve all ten controls by checking
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", CircleImageView.class);
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'favoriteIcon'", ImageView.class);
    target.favoriteText = Utils.findRequiredViewAsType(source, R.id.favorite_text, "field 'favoriteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite_btn, "field 'favoriteBtn' and method 'onViewClicked'");
    target.favoriteBtn = Utils.castView(view, R.id.favorite_btn, "field 'favoriteBtn'", LinearLayout.class);
    favoriteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.download_icon, "field 'downloadIcon'", ImageView.class);
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downloadText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'downloadBtn' and method 'onViewClicked'");
    target.downloadBtn = Utils.castView(view, R.id.download_btn, "field 'downloadBtn'", LinearLayout.class);
    downloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'commentIcon'", ImageView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.commentNumText = Utils.findRequiredViewAsType(source, R.id.comment_num_text, "field 'commentNumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_btn, "field 'commentBtn' and method 'onViewClicked'");
    // The comment button is cast to RelativeLayout, unlike the LinearLayout controls; the cast
    // must match the field's type in the activity or binding throws.
    target.commentBtn = Utils.castView(view, R.id.comment_btn, "field 'commentBtn'", RelativeLayout.class);
    commentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.digest_btn, "field 'digestBtn' and method 'onViewClicked'");
    target.digestBtn = Utils.castView(view, R.id.digest_btn, "field 'digestBtn'", LinearLayout.class);
    digestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bar and the two time labels are bound without any listener here.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.nowTime = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTime'", TextView.class);
    target.countTime = Utils.findRequiredViewAsType(source, R.id.count_time, "field 'countTime'", TextView.class);
    target.playTimingIcon = Utils.findRequiredViewAsType(source, R.id.play_timing_icon, "field 'playTimingIcon'", ImageView.class);
    target.playTimingText = Utils.findRequiredViewAsType(source, R.id.play_timing_text, "field 'playTimingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_timing_btn, "field 'playTimingBtn' and method 'onViewClicked'");
    target.playTimingBtn = Utils.castView(view, R.id.play_timing_btn, "field 'playTimingBtn'", LinearLayout.class);
    playTimingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    // playBtn, playLast and playNext are cast to Button, while the other clickable controls are
    // layouts.
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", Button.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_list_btn, "field 'playListBtn' and method 'onViewClicked'");
    target.playListBtn = Utils.castView(view, R.id.play_list_btn, "field 'playListBtn'", LinearLayout.class);
    playListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_last, "field 'playLast' and method 'onViewClicked'");
    target.playLast = Utils.castView(view, R.id.play_last, "field 'playLast'", Button.class);
    playLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next, "field 'playNext' and method 'onViewClicked'");
    target.playNext = Utils.castView(view, R.id.play_next, "field 'playNext'", Button.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GllPlayActivity target = this.target;
    // The target is cleared right after this check, so any later call finds null and fails here
    // instead of touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field keeps the activity from holding references to views of a layout
    // that is being discarded.
    target.titleView = null;
    target.seriesIv = null;
    target.serNameTv = null;
    target.serTextTv = null;
    target.seriesLayout = null;
    target.coverIv = null;
    target.favoriteIcon = null;
    target.favoriteText = null;
    target.favoriteBtn = null;
    target.downloadIcon = null;
    target.downloadText = null;
    target.downloadBtn = null;
    target.commentIcon = null;
    target.commentText = null;
    target.commentNumText = null;
    target.commentBtn = null;
    target.digestBtn = null;
    target.seekBar = null;
    target.nowTime = null;
    target.countTime = null;
    target.playTimingIcon = null;
    target.playTimingText = null;
    target.playTimingBtn = null;
    target.playBtn = null;
    target.playListBtn = null;
    target.playLast = null;
    target.playNext = null;

    // Each anonymous listener captures target, so each one is detached here and its saved view
    // reference dropped.
    seriesLayoutView.setOnClickListener(null);
    seriesLayoutView = null;
    favoriteBtnView.setOnClickListener(null);
    favoriteBtnView = null;
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
    digestBtnView.setOnClickListener(null);
    digestBtnView = null;
    playTimingBtnView.setOnClickListener(null);
    playTimingBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    playListBtnView.setOnClickListener(null);
    playListBtnView = null;
    playLastView.setOnClickListener(null);
    playLastView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
  }
}
