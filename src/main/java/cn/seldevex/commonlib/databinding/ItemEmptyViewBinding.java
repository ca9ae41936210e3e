/*
 * Binds item_empty_view, a RelativeLayout root holding TextViews with IDs btn, help_btn and
 * refresh and an ImageView with ID imageView. Both inflate overloads end in bind, which resolves
 * the four children in the order btn, help_btn, imageView, refresh and constructs the instance
 * only when all four are found.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class ItemEmptyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView helpBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView refresh;

  private ItemEmptyViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn,
      @NonNull TextView helpBtn, @NonNull ImageView imageView, @NonNull TextView refresh) {
    this.rootView = rootView;
    this.btn = btn;
    this.helpBtn = helpBtn;
    this.imageView = imageView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is this layout's root. When
    // attachToParent is true, the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being checked, so breaking out leaves the failing ID for
    // the message. With btn and help_btn present but imageView absent, the exception names
    // imageView and refresh is never looked up.
    missingId: {
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.help_btn;
      TextView helpBtn = rootView.findViewById(id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.refresh;
      TextView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemEmptyViewBinding((RelativeLayout) rootView, btn, helpBtn, imageView, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
