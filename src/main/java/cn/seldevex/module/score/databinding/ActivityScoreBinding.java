/*
 * Binds the activity_score layout. inflate builds the view tree and hands its root to bind, which
 * looks up five required children by id and wraps them with the root in one object of final, typed
 * references. If any lookup fails, binding throws an exception naming that id, so a caller gets
 * every view or none.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.score.R;

public final class ActivityScoreBinding implements ViewBinding {
  /**
   * rootView is the inflated LinearLayout itself. It stays private and is reachable only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final ImageButton topDelBtn;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivityScoreBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TitleView titleView,
      @NonNull ImageButton topDelBtn, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.topDelBtn = topDelBtn;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes have no container to build params
    // from and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and uses parent only to build layout params.
    // Attaching is done by hand below so that bind receives the layout root; with attach set to
    // true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_score, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup break to one shared error path. id always holds
    // the last id tried, so the message names the first missing view.
    missingId: {
      id = R.id.recycler_view;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // a view with this id has another type.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.top_del_btn;
      ImageButton topDelBtn = (ImageButton) rootView.findViewById(id);
      if (topDelBtn == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // Casting the root means a view whose root is not a LinearLayout fails here with
      // ClassCastException.
      return new ActivityScoreBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          titleView, topDelBtn, topLayout);
    }
    // Example: if title_view is absent, the block breaks with id equal to R.id.title_view.
    // getResourceName then gives that id in package:id/title_view form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
