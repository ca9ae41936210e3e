/*
 * Binds the activity_score_detail layout. inflate creates the tree and passes its root to bind,
 * which resolves nine children in a fixed order: four plain text views, a tab layout, a title
 * view, a relative layout for the unit row, a unit text view and a ViewPager. The object is
 * returned only when all nine are present; otherwise the first absent id is reported in a
 * NullPointerException. All references are final, and getRoot gives back the outer LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.score.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityScoreDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. It is never looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final RelativeLayout unitLayout;

  @NonNull
  public final TextView unitName;

  @NonNull
  public final ViewPager viewPager;

  private ActivityScoreDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createTime, @NonNull TextView name, @NonNull TextView stateTv,
      @NonNull TabLayout tabLayout, @NonNull TitleView titleView, @NonNull TextView typeTv,
      @NonNull RelativeLayout unitLayout, @NonNull TextView unitName,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.name = name;
    this.stateTv = stateTv;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.typeTv = typeTv;
    this.unitLayout = unitLayout;
    this.unitName = unitName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no layout params from XML, so the caller must supply them
    // when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so that the value passed on to bind is always the layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_score_detail, parent, false);
    // A null parent together with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. The first null breaks out, so when several ids are missing
    // only the earliest one is reported.
    missingId: {
      id = R.id.create_time;
      TextView createTime = (TextView) rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      // The id is named name, so the lookup depends on that exact id existing in this layout. The
      // local variable shares the name with the field it fills.
      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextView stateTv = (TextView) rootView.findViewById(id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The TabLayout comes from the Material Components library, which must be on the classpath
      // for this cast to resolve.
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // title_view is also used in activity_score. Lookups stay inside this root, so the shared id
      // causes no clash.
      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = (TextView) rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.unit_layout;
      RelativeLayout unitLayout = (RelativeLayout) rootView.findViewById(id);
      if (unitLayout == null) {
        break missingId;
      }

      id = R.id.unit_name;
      TextView unitName = (TextView) rootView.findViewById(id);
      if (unitName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The last check. Reaching the constructor below means all nine lookups returned non-null.
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the root is cast to LinearLayout,
      // which throws if the layout root has another type.
      return new ActivityScoreDetailBinding((LinearLayout) rootView, createTime, name, stateTv,
          tabLayout, titleView, typeTv, unitLayout, unitName, viewPager);
    }
    // Example: a missing tab_layout stops the block after three successful lookups, with id set to
    // R.id.tab_layout, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
