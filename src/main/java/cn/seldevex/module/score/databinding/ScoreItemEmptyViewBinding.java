/*
 * Binds score_item_empty_view, a RelativeLayout root holding an ImageView and two TextViews,
 * through the usual inflate-then-bind path. bind looks the three IDs up in order and stops at the
 * first absent one, reporting its resource name in a NullPointerException.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.score.R;

public final class ScoreItemEmptyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ID is the camel-case imageView, unlike the snake_case IDs of the other two views, and the
   * layout must use that exact spelling.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView phoneNoTv;

  private ScoreItemEmptyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView nameTv, @NonNull TextView phoneNoTv) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameTv = nameTv;
    this.phoneNoTv = phoneNoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller is responsible for adding the root
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.score_item_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreItemEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is imageView, name_tv, phone_no_tv. With name_tv absent, the exception names
      // name_tv and phone_no_tv is never looked up.
      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.phone_no_tv;
      TextView phoneNoTv = (TextView) rootView.findViewById(id);
      if (phoneNoTv == null) {
        break missingId;
      }

      return new ScoreItemEmptyViewBinding((RelativeLayout) rootView, imageView, nameTv, phoneNoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
