/*
 * Binds the media_item_image page layout: a PhotoImageView, a play button and the video overlay
 * layout under a RelativeLayout root. inflate hands the inflated root to bind, which checks each
 * id in turn and fails with the resource name of the first one missing.
 */
package cn.seldevex.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.main.R;
import cn.priraren.framework.view.image.PhotoImageView;

public final class MediaItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoImageView photoIv;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final LinearLayout videoLayout;

  private MediaItemImageBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoImageView photoIv, @NonNull ImageButton playBtn,
      @NonNull LinearLayout videoLayout) {
    this.rootView = rootView;
    this.photoIv = photoIv;
    this.playBtn = playBtn;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the view is attached afterwards
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.media_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so when several views are missing the exception reports the
    // earliest one, starting with photo_iv.
    missingId: {
      id = R.id.photo_iv;
      PhotoImageView photoIv = rootView.findViewById(id);
      if (photoIv == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageButton playBtn = rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.video_layout;
      LinearLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout or this cast throws.
      return new MediaItemImageBinding((RelativeLayout) rootView, photoIv, playBtn, videoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
