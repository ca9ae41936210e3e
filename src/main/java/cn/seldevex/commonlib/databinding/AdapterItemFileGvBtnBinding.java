/*
 * Gives typed access to the single required image view of the adapter_item_file_gv_btn layout.
 * Callers either inflate the layout through inflate, which always ends in bind, or pass an already
 * inflated view to bind, which fails fast if the image id is absent.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class AdapterItemFileGvBtnBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView image;

  private AdapterItemFileGvBtnBinding(RelativeLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AdapterItemFileGvBtnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterItemFileGvBtnBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here and the addView below is the one attach; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_file_gv_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterItemFileGvBtnBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new AdapterItemFileGvBtnBinding((RelativeLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
