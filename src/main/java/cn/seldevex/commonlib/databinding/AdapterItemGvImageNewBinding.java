/*
 * Wraps the adapter_item_gv_image_new layout, exposing its delete button and round image as final
 * fields checked at bind time. inflate builds the view tree, then hands its root to bind, which
 * resolves both ids in a fixed order and constructs the instance only when both are found.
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

public final class AdapterItemGvImageNewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView delBtn;

  public final RoundImageView image;

  private AdapterItemGvImageNewBinding(RelativeLayout rootView,
      ImageView delBtn, RoundImageView image) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.image = image;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AdapterItemGvImageNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterItemGvImageNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_gv_image_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterItemGvImageNewBinding bind(View rootView) {
    int id;
    // Labeled block: each lookup stores its id before searching, so a break leaves id naming the
    // first missing view; for example, if del_btn is found but image is not, the message ends with
    // "<package>:id/image".
    missingId: {
      id = R.id.del_btn;
      ImageView delBtn = rootView.findViewById(id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.image;
      RoundImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new AdapterItemGvImageNewBinding((RelativeLayout) rootView, delBtn, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
