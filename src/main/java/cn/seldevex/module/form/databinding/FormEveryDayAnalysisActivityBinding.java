/*
 * Binds the form_every_day_analysis_activity layout. Its RelativeLayout root holds a RecyclerView,
 * a SwipeRefreshLayout, a TitleView, a TextView and a nested RelativeLayout, each exposed as a
 * public final field. inflate builds the view tree and calls bind. bind fetches the five children
 * by ID in a fixed order and either returns a fully populated instance or throws
 * NullPointerException naming the first absent ID.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

public final class FormEveryDayAnalysisActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final TextView exportAllDataTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the AndroidX SwipeRefreshLayout, so the layout must use that class or a subclass for
   * this ID.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TitleView titleView;

  private FormEveryDayAnalysisActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomRl, @NonNull TextView exportAllDataTv,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.exportAllDataTv = exportAllDataTv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEveryDayAnalysisActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEveryDayAnalysisActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs; addView then
    // attaches it only on request, and a null parent there throws.
    View root = inflater.inflate(R.layout.form_every_day_analysis_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEveryDayAnalysisActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this label skips construction. id still holds the failed lookup's resource
    // ID, so refresh_layout missing yields a message ending in package:id/refresh_layout.
    missingId: {
      id = R.id.bottom_rl;
      RelativeLayout bottomRl = rootView.findViewById(id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.export_all_data_tv;
      TextView exportAllDataTv = rootView.findViewById(id);
      if (exportAllDataTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FormEveryDayAnalysisActivityBinding((RelativeLayout) rootView, bottomRl,
          exportAllDataTv, recyclerView, refreshLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
