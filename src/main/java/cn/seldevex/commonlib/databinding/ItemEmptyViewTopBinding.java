/*
 * Binds item_empty_view_top, a LinearLayout root containing an ImageView with ID imageView and a
 * TextView with ID textView. The itemEmptyViewTopLy field is the root view itself, so it and
 * getRoot refer to the same LinearLayout object.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class ItemEmptyViewTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout itemEmptyViewTopLy;

  @NonNull
  public final TextView textView;

  private ItemEmptyViewTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout itemEmptyViewTopLy, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemEmptyViewTopLy = itemEmptyViewTopLy;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyViewTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyViewTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the inflater return this layout's root. A later addView
    // handles attachToParent and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_empty_view_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyViewTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, so this step cannot trigger the
      // missing-ID path. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout itemEmptyViewTopLy = (LinearLayout) rootView;

      // id is set before the search, so if only textView is missing, the exception message names
      // textView rather than imageView.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new ItemEmptyViewTopBinding((LinearLayout) rootView, imageView, itemEmptyViewTopLy,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
