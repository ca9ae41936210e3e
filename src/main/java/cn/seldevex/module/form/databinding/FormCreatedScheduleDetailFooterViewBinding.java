/*
 * Binds the small form_created_schedule_detail_footer_view layout, a LinearLayout root with a
 * more_ll and a more_tv, and throws from bind if either id is absent.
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

public final class FormCreatedScheduleDetailFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moreLl;

  @NonNull
  public final TextView moreTv;

  private FormCreatedScheduleDetailFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreLl, @NonNull TextView moreTv) {
    this.rootView = rootView;
    this.moreLl = moreLl;
    this.moreTv = moreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from its XML layout_ attributes;
   * whoever adds it must supply them.
   */
  @NonNull
  public static FormCreatedScheduleDetailFooterViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCreatedScheduleDetailFooterViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_created_schedule_detail_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCreatedScheduleDetailFooterViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // more_ll is checked first, so when both views are missing the message names more_ll.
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

      // The same two ids also appear in the detail activity layout; only the views under this
      // rootView are picked up.
      return new FormCreatedScheduleDetailFooterViewBinding((LinearLayout) rootView, moreLl,
          moreTv);
    }
    // getResourceName turns the int id back into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
