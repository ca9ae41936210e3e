/*
 * Binds the adapter_item_gv_video layout to three required views: a delete button, a play icon and
 * a round thumbnail view. Both inflate overloads end in bind, which checks del_btn, video_play and
 * video_view in that order and builds the object only after all three are non-null.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;
import cn.priraren.framework.view.image.RoundImageView;

public final class AdapterItemGvVideoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView delBtn;

  public final ImageView videoPlay;

  public final RoundImageView videoView;

  private AdapterItemGvVideoBinding(RelativeLayout rootView, ImageView delBtn,
      ImageView videoPlay, RoundImageView videoView) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.videoPlay = videoPlay;
    this.videoView = videoView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AdapterItemGvVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterItemGvVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attaching is left to the addView below; with
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_gv_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterItemGvVideoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.del_btn;
      ImageView delBtn = rootView.findViewById(id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = rootView.findViewById(id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_view;
      RoundImageView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so bind on a view whose root is
      // another type fails with ClassCastException, even after all ids were found.
      return new AdapterItemGvVideoBinding((RelativeLayout) rootView, delBtn, videoPlay, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
