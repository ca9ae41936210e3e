/*
 * Gives typed access to the form_analysis_activity layout under a RelativeLayout root: an export
 * text view, a RecyclerView, a SwipeRefreshLayout and a TitleView. inflate creates the view
 * detached, attaches it if asked, and passes it to bind. bind looks up each child in declaration
 * order and throws a NullPointerException naming the first ID not found.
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

@SuppressWarnings("all")
public final class FormAnalysisActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exportDataTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TitleView titleView;

  private FormAnalysisActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exportDataTv, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.exportDataTv = exportDataTv;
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
  public static FormAnalysisActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormAnalysisActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_analysis_activity, parent, false);
    // addView is called without a null check, so true requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormAnalysisActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    missingId: {
      id = R.id.export_data_tv;
      TextView exportDataTv = rootView.findViewById(id);
      if (exportDataTv == null) {
        break missingId;
      }

      // The dialog list layout uses the same ID name, but findViewById searches only under this
      // root, so the two never collide.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // id holds the ID of the latest lookup, so a break from here makes the message name
      // refresh_layout.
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

      // The root cast requires a RelativeLayout root; the private constructor means bind is the
      // only way to obtain a fully populated instance.
      return new FormAnalysisActivityBinding((RelativeLayout) rootView, exportDataTv, recyclerView,
          refreshLayout, titleView);
    }
    // Resolving the name happens only on the failure path, so a successful bind never touches
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
