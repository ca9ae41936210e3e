/*
 * Binds the form_created_schedule_detail_activity layout, a LinearLayout root with ten children:
 * filled_day_tv, head_iv, more_ll, more_tv, name_tv, recycler_view, title_view, top_layout,
 * un_fill_day_tv and unit_tv. inflate builds the tree, and bind looks up each child in that
 * alphabetical order, stopping with an exception at the first absent id. On success the private
 * constructor stores all ten, so every public field is non-null.
 */
package cn.seldevex.module.form.databinding;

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
import cn.seldevex.module.form.R;
import cn.evrovik.widget.image.CircleImageView;

public final class FormCreatedScheduleDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filledDayTv;

  @NonNull
  public final CircleImageView headIv;

  /**
   * more_ll and more_tv are also bound by the footer view binding. The two objects hold different
   * views because each lookup is confined to its own root.
   */
  @NonNull
  public final LinearLayout moreLl;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView unFillDayTv;

  @NonNull
  public final TextView unitTv;

  /**
   * Called only from bind, with the views in the same order as the lookups there.
   */
  private FormCreatedScheduleDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filledDayTv, @NonNull CircleImageView headIv, @NonNull LinearLayout moreLl,
      @NonNull TextView moreTv, @NonNull TextView nameTv, @NonNull RecyclerView recyclerView,
      @NonNull TitleView titleView, @NonNull RelativeLayout topLayout,
      @NonNull TextView unFillDayTv, @NonNull TextView unitTv) {
    this.rootView = rootView;
    this.filledDayTv = filledDayTv;
    this.headIv = headIv;
    this.moreLl = moreLl;
    this.moreTv = moreTv;
    this.nameTv = nameTv;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.topLayout = topLayout;
    this.unFillDayTv = unFillDayTv;
    this.unitTv = unitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCreatedScheduleDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCreatedScheduleDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root. Passing false keeps inflate
    // returning the root, so bind receives the layout's own top view.
    View root = inflater.inflate(R.layout.form_created_schedule_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCreatedScheduleDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filled_day_tv;
      TextView filledDayTv = rootView.findViewById(id);
      if (filledDayTv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      // A head_iv of any class other than CircleImageView throws ClassCastException on this
      // assignment, since findViewById casts to the local's type.
      CircleImageView headIv = rootView.findViewById(id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.more_ll;
      LinearLayout moreLl = rootView.findViewById(id);
      if (moreLl == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = rootView.findViewById(id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // top_layout, without a digit, is a separate id from top_layout1 to top_layout3, which the
      // schedule activity binding uses.
      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.un_fill_day_tv;
      TextView unFillDayTv = rootView.findViewById(id);
      if (unFillDayTv == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitTv = rootView.findViewById(id);
      if (unitTv == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. It runs after all ten lookups, so a wrong root type
      // shows up as ClassCastException only when every child is present.
      return new FormCreatedScheduleDetailActivityBinding((LinearLayout) rootView, filledDayTv,
          headIv, moreLl, moreTv, nameTv, recyclerView, titleView, topLayout, unFillDayTv, unitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
