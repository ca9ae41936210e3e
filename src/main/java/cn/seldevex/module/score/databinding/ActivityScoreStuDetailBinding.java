/*
 * Binds the activity_score_stu_detail layout. inflate passes the new root to bind, which resolves
 * seven children by id, including two separate RecyclerViews and a CustomHorizontalScrollView, and
 * returns them as final fields. A missing id ends binding with a NullPointerException naming it,
 * and getRoot returns the outer LinearLayout.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.score.R;
import cn.seldevex.module.score.view.CustomHorizontalScrollView;

public final class ActivityScoreStuDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final TextView detailTv;

  /**
   * Found by the recycler_view id, which is distinct from title_rv below. The two lists are
   * separate views held in separate fields.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView titleRv;

  /**
   * Typed as CustomHorizontalScrollView, so the view with id title_scrollview must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final CustomHorizontalScrollView titleScrollview;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView topLeftTitle;

  private ActivityScoreStuDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout detailLayout, @NonNull TextView detailTv,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView titleRv,
      @NonNull CustomHorizontalScrollView titleScrollview, @NonNull TitleView titleView,
      @NonNull TextView topLeftTitle) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.detailTv = detailTv;
    this.recyclerView = recyclerView;
    this.titleRv = titleRv;
    this.titleScrollview = titleScrollview;
    this.titleView = titleView;
    this.topLeftTitle = topLeftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreStuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreStuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so that bind gets the layout root. parent is only consulted for
    // layout params.
    View root = inflater.inflate(R.layout.activity_score_stu_detail, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreStuDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.detail_layout;
      RelativeLayout detailLayout = (RelativeLayout) rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.detail_tv;
      TextView detailTv = (TextView) rootView.findViewById(id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_rv;
      RecyclerView titleRv = (RecyclerView) rootView.findViewById(id);
      if (titleRv == null) {
        break missingId;
      }

      id = R.id.title_scrollview;
      // The cast throws ClassCastException if title_scrollview is a plain HorizontalScrollView or
      // any other non-matching type.
      CustomHorizontalScrollView titleScrollview =
          (CustomHorizontalScrollView) rootView.findViewById(id);
      if (titleScrollview == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.top_left_title;
      TextView topLeftTitle = (TextView) rootView.findViewById(id);
      if (topLeftTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must itself be a LinearLayout.
      return new ActivityScoreStuDetailBinding((LinearLayout) rootView, detailLayout, detailTv,
          recyclerView, titleRv, titleScrollview, titleView, topLeftTitle);
    }
    // Example: with detail_tv absent, the break happens after detail_layout is found, and the
    // exception names detail_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
