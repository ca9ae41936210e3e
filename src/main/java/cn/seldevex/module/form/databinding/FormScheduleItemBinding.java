/*
 * Binds the form_schedule_item layout, a RelativeLayout root holding three TextViews,
 * filledCountTv, nameTv and rankingTv. The inflate overloads create the layout and hand its root
 * to bind. bind resolves the children by ID in the order listed and builds the binding once all
 * three are found. Any absent child causes a NullPointerException naming its resource ID.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

public final class FormScheduleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filledCountTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView rankingTv;

  private FormScheduleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView filledCountTv, @NonNull TextView nameTv, @NonNull TextView rankingTv) {
    this.rootView = rootView;
    this.filledCountTv = filledCountTv;
    this.nameTv = nameTv;
    this.rankingTv = rankingTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes inflate return this item's root rather than the parent, so bind
    // searches the correct tree.
    View root = inflater.inflate(R.layout.form_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScheduleItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id names it in the exception below.
    int id;
    missingId: {
      // The order of these lookups fixes which ID is reported when more than one is missing.
      id = R.id.filled_count_tv;
      TextView filledCountTv = rootView.findViewById(id);
      if (filledCountTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.ranking_tv;
      TextView rankingTv = rootView.findViewById(id);
      if (rankingTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FormScheduleItemBinding((RelativeLayout) rootView, filledCountTv, nameTv,
          rankingTv);
    }
    // The message carries the package:id/entry name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
