/*
 * Binds score_item_detail_content, a LinearLayout root with a RecyclerView, a
 * CustomHorizontalScrollView and a TextView. Both inflate overloads end in bind, which resolves
 * all three by ID. It returns a holder with non-null fields or throws a NullPointerException
 * naming the first missing ID.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.score.R;
import cn.seldevex.module.score.view.CustomHorizontalScrollView;

public final class ScoreItemDetailContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView titleRv;

  /**
   * Typed as the module's CustomHorizontalScrollView, so the layout must declare that class for
   * this ID.
   */
  @NonNull
  public final CustomHorizontalScrollView titleScrollview;

  @NonNull
  public final TextView topLeftTitle;

  private ScoreItemDetailContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView titleRv, @NonNull CustomHorizontalScrollView titleScrollview,
      @NonNull TextView topLeftTitle) {
    this.rootView = rootView;
    this.titleRv = titleRv;
    this.titleScrollview = titleScrollview;
    this.topLeftTitle = topLeftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreItemDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreItemDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is a separate addView step. A null
    // parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.score_item_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreItemDetailContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_rv;
      RecyclerView titleRv = (RecyclerView) rootView.findViewById(id);
      if (titleRv == null) {
        break missingId;
      }

      id = R.id.title_scrollview;
      // A view with this ID of any other class throws ClassCastException here, not the
      // missing-view exception.
      CustomHorizontalScrollView titleScrollview =
          (CustomHorizontalScrollView) rootView.findViewById(id);
      if (titleScrollview == null) {
        break missingId;
      }

      id = R.id.top_left_title;
      TextView topLeftTitle = (TextView) rootView.findViewById(id);
      if (topLeftTitle == null) {
        break missingId;
      }

      // Only reached once title_rv, title_scrollview and top_left_title were all found. The root
      // must also be a LinearLayout for the cast.
      return new ScoreItemDetailContentBinding((LinearLayout) rootView, titleRv, titleScrollview,
          topLeftTitle);
    }
    // id still holds whichever of the three lookups failed first, because each assignment happens
    // just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
