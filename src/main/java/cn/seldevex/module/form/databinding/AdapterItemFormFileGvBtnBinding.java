/*
 * Gives typed access to the single image view in adapter_item_form_file_gv_btn, whose root is a
 * RelativeLayout. Callers either inflate a new view or bind an existing one. Both paths end in
 * bind, which looks the image up by ID and fails at once if it is absent.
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

@SuppressWarnings("all")
public final class AdapterItemFormFileGvBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  private AdapterItemFormFileGvBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFormFileGvBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build params from at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFormFileGvBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens separately, so bind sees
    // the same root either way. A true flag needs a non-null parent, because addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.adapter_item_form_file_gv_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFormFileGvBtnBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new AdapterItemFormFileGvBtnBinding((RelativeLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
