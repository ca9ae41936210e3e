/*
 * Gives typed access to the delete button and the rounded image in adapter_item_form_gv_image_new,
 * under a RelativeLayout root. inflate creates the view detached, adds it to the parent if asked,
 * and hands it to bind. bind resolves del_btn, then image, by ID and throws on the first one that
 * is missing.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;
import cn.priraren.framework.view.image.RoundImageView;

@SuppressWarnings("all")
public final class AdapterItemFormGvImageNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final RoundImageView image;

  private AdapterItemFormGvImageNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView delBtn, @NonNull RoundImageView image) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFormGvImageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFormGvImageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_form_gv_image_new, parent, false);
    // addView is called on parent directly, so passing true with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFormGvImageNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // Lookups run in field order and id keeps the last one tried, so a layout missing both views
      // reports del_btn.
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

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new AdapterItemFormGvImageNewBinding((RelativeLayout) rootView, delBtn, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
