/*
 * Binds the dialog_media_select1 layout, giving typed references to its cancel, photo and video
 * buttons (each a RelativeLayout) and a divider. inflate delivers the root to bind, which resolves
 * cancel_btn, divider, photo_btn and video_btn in that order; an instance is created only if all
 * four are present, so its fields are never null.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class DialogMediaSelect1Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout cancelBtn;

  public final View divider;

  public final RelativeLayout photoBtn;

  public final RelativeLayout videoBtn;

  private DialogMediaSelect1Binding(LinearLayout rootView,
      RelativeLayout cancelBtn, View divider, RelativeLayout photoBtn,
      RelativeLayout videoBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.divider = divider;
    this.photoBtn = photoBtn;
    this.videoBtn = videoBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogMediaSelect1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the view is added to parent after inflating, so parent must then
   * be non-null.
   */
  public static DialogMediaSelect1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_media_select1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMediaSelect1Binding bind(View rootView) {
    int id;
    // The shared id variable is overwritten before each search; if both photo_btn and video_btn
    // are missing, the exception names only photo_btn because it is checked first.
    missingId: {
      id = R.id.cancel_btn;
      RelativeLayout cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.photo_btn;
      RelativeLayout photoBtn = rootView.findViewById(id);
      if (photoBtn == null) {
        break missingId;
      }

      id = R.id.video_btn;
      RelativeLayout videoBtn = rootView.findViewById(id);
      if (videoBtn == null) {
        break missingId;
      }

      return new DialogMediaSelect1Binding((LinearLayout) rootView, cancelBtn, divider, photoBtn,
          videoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
