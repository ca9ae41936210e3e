/*
 * Gives typed access to the form_activity layout: a TabLayout, a ViewPager, a SwipeRefreshLayout
 * and a TitleView under a LinearLayout root. Both inflate overloads end in bind. bind resolves the
 * four children in declaration order and stops at the first missing one, naming it in a
 * NullPointerException. No instance is ever built with a missing child.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("all")
public final class FormActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout formTabLayout;

  @NonNull
  public final ViewPager formViewPager;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TitleView titleView;

  private FormActivityBinding(@NonNull LinearLayout rootView, @NonNull TabLayout formTabLayout,
      @NonNull ViewPager formViewPager, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.formTabLayout = formTabLayout;
    this.formViewPager = formViewPager;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, the usual form when the root is handed to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it is a separate step, so bind works
    // on the same root either way.
    View root = inflater.inflate(R.layout.form_activity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    missingId: {
      id = R.id.form_tab_layout;
      // The type is taken from the assignment, so a form_tab_layout view of another class fails
      // with ClassCastException instead of the missing-view message.
      TabLayout formTabLayout = rootView.findViewById(id);
      if (formTabLayout == null) {
        break missingId;
      }

      id = R.id.form_view_pager;
      ViewPager formViewPager = rootView.findViewById(id);
      if (formViewPager == null) {
        break missingId;
      }

      // Checked after the tab layout and view pager, so if several views are missing, the error
      // names the earliest in this order.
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

      // Casting rootView assumes the layout root is a LinearLayout; any other type throws
      // ClassCastException at this point.
      return new FormActivityBinding((LinearLayout) rootView, formTabLayout, formViewPager,
          refreshLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
