/*
 * Holds the views of the form_received_schedule_header_view layout: a LinearLayout root and seven
 * TextViews, exposed as public final fields. The inflate overloads create the layout and defer to
 * bind, which is also usable on an already inflated view. bind fetches the seven children in a
 * fixed order and stops at the first missing one. It then throws a NullPointerException carrying
 * that view's resource name, so a returned binding has every field set.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

public final class FormReceivedScheduleHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filledDayTv;

  @NonNull
  public final TextView formEndTimeTv;

  @NonNull
  public final TextView formPubTimeTv;

  @NonNull
  public final TextView formPubUserTv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView unFillDayTv;

  private FormReceivedScheduleHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filledDayTv, @NonNull TextView formEndTimeTv,
      @NonNull TextView formPubTimeTv, @NonNull TextView formPubUserTv,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull TextView unFillDayTv) {
    this.rootView = rootView;
    this.filledDayTv = filledDayTv;
    this.formEndTimeTv = formEndTimeTv;
    this.formPubTimeTv = formPubTimeTv;
    this.formPubUserTv = formPubUserTv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.unFillDayTv = unFillDayTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormReceivedScheduleHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormReceivedScheduleHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so inflate returns it rather than the parent. addView below
    // attaches it on request, and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.form_received_schedule_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormReceivedScheduleHeaderViewBinding bind(@NonNull View rootView) {
    // On the first missing view, id names it in the exception below.
    int id;
    missingId: {
      // Lookups run in this order, which decides which ID appears in the exception when several
      // are absent. For example, with filled_day_tv and title_tv both missing, only filled_day_tv
      // is named.
      id = R.id.filled_day_tv;
      TextView filledDayTv = rootView.findViewById(id);
      if (filledDayTv == null) {
        break missingId;
      }

      id = R.id.form_end_time_tv;
      TextView formEndTimeTv = rootView.findViewById(id);
      if (formEndTimeTv == null) {
        break missingId;
      }

      id = R.id.form_pub_time_tv;
      TextView formPubTimeTv = rootView.findViewById(id);
      if (formPubTimeTv == null) {
        break missingId;
      }

      id = R.id.form_pub_user_tv;
      TextView formPubUserTv = rootView.findViewById(id);
      if (formPubUserTv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      // Each lookup is typed by its variable. A view under this ID that is not a TextView throws
      // ClassCastException instead of reaching the missing-view path.
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.un_fill_day_tv;
      TextView unFillDayTv = rootView.findViewById(id);
      if (unFillDayTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FormReceivedScheduleHeaderViewBinding((LinearLayout) rootView, filledDayTv,
          formEndTimeTv, formPubTimeTv, formPubUserTv, subTitleTv, titleTv, unFillDayTv);
    }
    // The resource name has the package:id/entry form, so the message identifies the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
