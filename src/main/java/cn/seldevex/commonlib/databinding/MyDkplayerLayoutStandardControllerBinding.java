/*
 * Binds my_dkplayer_layout_standard_controller, a FrameLayout root with twenty child views of
 * mixed types: ImageViews, LinearLayout containers, ProgressBars, TextViews, a SeekBar, a
 * LoadImageView and a MarqueeTextView. Both inflate overloads end in bind, which resolves the
 * twenty children by ID in a fixed order and builds the instance only when every one is found. A
 * single missing ID aborts the whole binding with a NullPointerException naming that ID, so the
 * layout has to keep all twenty IDs with matching view types.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;
import cn.evrovik.widget.image.LoadImageView;

import com.dueeeke.videocontroller.MarqueeTextView;

public final class MyDkplayerLayoutStandardControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final LinearLayout completeContainer;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView startPlay;

  @NonNull
  public final TextView sysTime;

  @NonNull
  public final LoadImageView thumb;

  @NonNull
  public final MarqueeTextView title;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvMultiRate;

  /**
   * Takes the root and the twenty children in the same order as the fields. bind passes them by
   * position, so any reordering of the parameters must be mirrored in that call.
   */
  private MyDkplayerLayoutStandardControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout bottomContainer,
      @NonNull ProgressBar bottomProgress, @NonNull LinearLayout completeContainer,
      @NonNull TextView currTime, @NonNull ImageView fullscreen, @NonNull ImageView ivBattery,
      @NonNull ImageView ivPlay, @NonNull ImageView ivRefresh, @NonNull ImageView ivReplay,
      @NonNull ProgressBar loading, @NonNull ImageView lock, @NonNull SeekBar seekBar,
      @NonNull ImageView startPlay, @NonNull TextView sysTime, @NonNull LoadImageView thumb,
      @NonNull MarqueeTextView title, @NonNull LinearLayout topContainer,
      @NonNull TextView totalTime, @NonNull TextView tvMultiRate) {
    this.rootView = rootView;
    this.back = back;
    this.bottomContainer = bottomContainer;
    this.bottomProgress = bottomProgress;
    this.completeContainer = completeContainer;
    this.currTime = currTime;
    this.fullscreen = fullscreen;
    this.ivBattery = ivBattery;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.ivReplay = ivReplay;
    this.loading = loading;
    this.lock = lock;
    this.seekBar = seekBar;
    this.startPlay = startPlay;
    this.sysTime = sysTime;
    this.thumb = thumb;
    this.title = title;
    this.topContainer = topContainer;
    this.totalTime = totalTime;
    this.tvMultiRate = tvMultiRate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no LayoutParams from a parent and nothing is
   * attached.
   */
  @NonNull
  public static MyDkplayerLayoutStandardControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDkplayerLayoutStandardControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root itself, which bind needs. When
    // attachToParent is true, the root is added afterwards, and parent must be non-null.
    View root = inflater.inflate(R.layout.my_dkplayer_layout_standard_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDkplayerLayoutStandardControllerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it still holds the ID that failed. For
    // example, if back through lock resolve but seekBar does not, the message names seekBar and
    // the remaining seven IDs are never searched.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.complete_container;
      LinearLayout completeContainer = rootView.findViewById(id);
      if (completeContainer == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = rootView.findViewById(id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = rootView.findViewById(id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.start_play;
      ImageView startPlay = rootView.findViewById(id);
      if (startPlay == null) {
        break missingId;
      }

      id = R.id.sys_time;
      TextView sysTime = rootView.findViewById(id);
      if (sysTime == null) {
        break missingId;
      }

      id = R.id.thumb;
      // findViewById returns whatever view carries this ID, and the assignment casts it. A view
      // with ID thumb that is not a LoadImageView therefore throws ClassCastException here, before
      // the null check is reached.
      LoadImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      // The same typed lookup applies: the view with ID title must be a MarqueeTextView, and any
      // other type fails with ClassCastException before the null check.
      MarqueeTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_multi_rate;
      TextView tvMultiRate = rootView.findViewById(id);
      if (tvMultiRate == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The FrameLayout cast runs only
      // after all twenty lookups succeed, and it throws ClassCastException if the root has another
      // type.
      return new MyDkplayerLayoutStandardControllerBinding((FrameLayout) rootView, back,
          bottomContainer, bottomProgress, completeContainer, currTime, fullscreen, ivBattery,
          ivPlay, ivRefresh, ivReplay, loading, lock, seekBar, startPlay, sysTime, thumb, title,
          topContainer, totalTime, tvMultiRate);
    }
    // getResourceName converts the failing integer ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
