/*
 * Binds the form_finish_date_item layout: a LinearLayout root holding seven child views, namely
 * two inner LinearLayouts, one RelativeLayout and four TextViews. Every construction path runs
 * through bind, which resolves all seven children before calling the private constructor. The
 * object only holds references; it does not copy view state or listen to it.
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
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

public final class FormFinishDateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateLl;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final LinearLayout finishDateLl;

  @NonNull
  public final RelativeLayout finishDateRl;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView todayTv;

  @NonNull
  public final TextView weekTv;

  /**
   * Private, so the only route to an instance is bind with a fully resolved tree.
   */
  private FormFinishDateItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dateLl,
      @NonNull TextView dayTv, @NonNull LinearLayout finishDateLl,
      @NonNull RelativeLayout finishDateRl, @NonNull TextView monthTv, @NonNull TextView todayTv,
      @NonNull TextView weekTv) {
    this.rootView = rootView;
    this.dateLl = dateLl;
    this.dayTv = dayTv;
    this.finishDateLl = finishDateLl;
    this.finishDateRl = finishDateRl;
    this.monthTv = monthTv;
    this.todayTv = todayTv;
    this.weekTv = weekTv;
  }

  /**
   * Returns the same LinearLayout instance on every call, the one that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFinishDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFinishDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment because inflate with true would return parent. bind needs the
    // item's own root to find its children.
    View root = inflater.inflate(R.layout.form_finish_date_item, parent, false);
    // parent is used directly here, so a caller passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFinishDateItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The seven ids are checked in declaration order and the block exits at the first null. With
    // both today_tv and week_tv absent, today_tv is reported.
    missingId: {
      // id is updated before each findViewById, so after a break it names the view that was not
      // found.
      id = R.id.date_ll;
      LinearLayout dateLl = rootView.findViewById(id);
      if (dateLl == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = rootView.findViewById(id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.finish_date_ll;
      LinearLayout finishDateLl = rootView.findViewById(id);
      if (finishDateLl == null) {
        break missingId;
      }

      id = R.id.finish_date_rl;
      RelativeLayout finishDateRl = rootView.findViewById(id);
      if (finishDateRl == null) {
        break missingId;
      }

      id = R.id.month_tv;
      TextView monthTv = rootView.findViewById(id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.today_tv;
      TextView todayTv = rootView.findViewById(id);
      if (todayTv == null) {
        break missingId;
      }

      id = R.id.week_tv;
      TextView weekTv = rootView.findViewById(id);
      if (weekTv == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FormFinishDateItemBinding((LinearLayout) rootView, dateLl, dayTv, finishDateLl,
          finishDateRl, monthTv, todayTv, weekTv);
    }
    // Runs only after a break. The numeric id is resolved to its resource name, so the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
