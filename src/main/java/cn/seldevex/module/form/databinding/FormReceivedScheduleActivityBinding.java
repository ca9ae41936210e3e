/*
 * Binds the form_received_schedule_activity layout, a LinearLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and a TitleView. inflate loads the layout and passes its root to bind. bind
 * looks up the three children by ID in order and builds the binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first ID that is absent, so the public
 * fields and getRoot never yield null.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

public final class FormReceivedScheduleActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TitleView titleView;

  private FormReceivedScheduleActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormReceivedScheduleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormReceivedScheduleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than the parent, so bind searches the
    // right tree. Attaching, when requested, is done by addView just below.
    View root = inflater.inflate(R.layout.form_received_schedule_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormReceivedScheduleActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // findViewById checks the root and all its descendants, so the depth at which each child
      // sits in the layout does not matter.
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

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new FormReceivedScheduleActivityBinding((LinearLayout) rootView, recyclerView,
          refreshLayout, titleView);
    }
    // Only the first absent ID is reported. If both refresh_layout and title_view are missing, the
    // message names refresh_layout alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
