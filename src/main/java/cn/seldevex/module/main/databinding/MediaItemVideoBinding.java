/*
 * Binds the media_item_video layout, a play button and an IjkVideoView player under a
 * RelativeLayout root. inflate passes the root to bind, which checks both ids and throws, naming
 * the first one that is missing.
 */
package cn.seldevex.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.main.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

public final class MediaItemVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final IjkVideoView player;

  private MediaItemVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton playBtn,
      @NonNull IjkVideoView player) {
    this.rootView = rootView;
    this.playBtn = playBtn;
    this.player = player;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only supplies layout params; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.media_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // If play_btn is missing, the player is never looked up and id still holds R.id.play_btn for
    // the message below.
    missingId: {
      id = R.id.play_btn;
      ImageButton playBtn = rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.player;
      IjkVideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout or this cast throws.
      return new MediaItemVideoBinding((RelativeLayout) rootView, playBtn, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
