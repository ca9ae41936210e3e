/*
 * Inflates the form_created_schedule_detail_header_view layout, or wraps a view already inflated
 * from it, and exposes its LinearLayout root and six child views as final fields. Both inflate
 * overloads end in bind, which looks up each child by resource ID and builds an instance only when
 * all six are found. Otherwise it throws, naming the first ID that was missing. The private
 * constructor sets every field once, so an instance never changes which views it points to.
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
import cn.evrovik.widget.image.CircleImageView;

public final class FormCreatedScheduleDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filledDayTv;

  @NonNull
  public final CircleImageView headIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView unFillDayTv;

  @NonNull
  public final TextView unitTv;

  private FormCreatedScheduleDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filledDayTv, @NonNull CircleImageView headIv, @NonNull TextView nameTv,
      @NonNull RelativeLayout topLayout, @NonNull TextView unFillDayTv, @NonNull TextView unitTv) {
    this.rootView = rootView;
    this.filledDayTv = filledDayTv;
    this.headIv = headIv;
    this.nameTv = nameTv;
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
  public static FormCreatedScheduleDetailHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCreatedScheduleDetailHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so this returns the layout root itself rather
    // than parent; parent only supplies layout params. If attachToParent is true and parent is
    // null, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.form_created_schedule_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCreatedScheduleDetailHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps out of this labeled block to one error path. id keeps the last ID
    // tried, so the message names the view that was absent: with head_iv missing, it ends in the
    // package:id/head_iv resource name.
    missingId: {
      id = R.id.filled_day_tv;
      TextView filledDayTv = rootView.findViewById(id);
      if (filledDayTv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      CircleImageView headIv = rootView.findViewById(id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FormCreatedScheduleDetailHeaderViewBinding((LinearLayout) rootView, filledDayTv,
          headIv, nameTv, topLayout, unFillDayTv, unitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
