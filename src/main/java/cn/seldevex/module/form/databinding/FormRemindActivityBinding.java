/*
 * Binds the form_remind_activity layout, whose RelativeLayout root holds a RecyclerView, a
 * SwipeRefreshLayout, a nested RelativeLayout remindLl, a TextView and a TitleView. inflate
 * creates the layout and calls bind, the only place the private constructor is used. bind resolves
 * the five children by ID in order and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first absent ID.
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

public final class FormRemindActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout remindLl;

  @NonNull
  public final TextView remindTv;

  @NonNull
  public final TitleView titleView;

  private FormRemindActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RelativeLayout remindLl, @NonNull TextView remindTv,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.remindLl = remindLl;
    this.remindTv = remindTv;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRemindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRemindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root. The parent is used only
    // for layout params, and addView handles attaching.
    View root = inflater.inflate(R.layout.form_remind_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRemindActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, id names it in the exception below.
    int id;
    missingId: {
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

      id = R.id.remind_ll;
      // remindLl is fetched as a RelativeLayout. If the layout declares another view type under
      // remind_ll, this assignment throws ClassCastException.
      RelativeLayout remindLl = rootView.findViewById(id);
      if (remindLl == null) {
        break missingId;
      }

      id = R.id.remind_tv;
      TextView remindTv = rootView.findViewById(id);
      if (remindTv == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings, this cast requires a RelativeLayout root.
      return new FormRemindActivityBinding((RelativeLayout) rootView, recyclerView, refreshLayout,
          remindLl, remindTv, titleView);
    }
    // getResourceName yields package:id/entry. For example, a missing remind_tv gives a message
    // ending in id/remind_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
