/*
 * Binds the form_detail_commited_activity layout: a RelativeLayout root plus seven required child
 * views, each held in a public final field. Callers either inflate through one of the two inflate
 * overloads or pass an existing root to bind. Both paths run the same ordered ID lookups, which
 * either yield a complete instance or end in a NullPointerException carrying the missing view's
 * resource name. No field is ever left null in a returned instance.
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

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

public final class FormDetailCommitedActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filledUserNameTv;

  @NonNull
  public final LinearLayout formInfoLy;

  @NonNull
  public final TextView formLastTv;

  @NonNull
  public final TextView formNextTv;

  @NonNull
  public final TextView percentageTv;

  @NonNull
  public final TextView submitTimeTv;

  @NonNull
  public final TitleView titleView;

  private FormDetailCommitedActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView filledUserNameTv, @NonNull LinearLayout formInfoLy,
      @NonNull TextView formLastTv, @NonNull TextView formNextTv, @NonNull TextView percentageTv,
      @NonNull TextView submitTimeTv, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.filledUserNameTv = filledUserNameTv;
    this.formInfoLy = formInfoLy;
    this.formLastTv = formLastTv;
    this.formNextTv = formNextTv;
    this.percentageTv = percentageTv;
    this.submitTimeTv = submitTimeTv;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type narrows ViewBinding's View to RelativeLayout, so callers get the container
    // type without a cast.
    return rootView;
  }

  @NonNull
  public static FormDetailCommitedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDetailCommitedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of by the inflater, because an inflater that
    // attaches returns the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.form_detail_commited_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDetailCommitedActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both percentage_tv and
    // title_view are absent, only percentage_tv is reported, because it is checked first.
    missingId: {
      id = R.id.filled_user_name_tv;
      // findViewById searches the root and all of its descendants, so a view nested at any depth
      // resolves, not only direct children.
      TextView filledUserNameTv = rootView.findViewById(id);
      if (filledUserNameTv == null) {
        break missingId;
      }

      id = R.id.form_info_ly;
      LinearLayout formInfoLy = rootView.findViewById(id);
      if (formInfoLy == null) {
        break missingId;
      }

      id = R.id.form_last_tv;
      TextView formLastTv = rootView.findViewById(id);
      if (formLastTv == null) {
        break missingId;
      }

      id = R.id.form_next_tv;
      TextView formNextTv = rootView.findViewById(id);
      if (formNextTv == null) {
        break missingId;
      }

      id = R.id.percentage_tv;
      TextView percentageTv = rootView.findViewById(id);
      if (percentageTv == null) {
        break missingId;
      }

      id = R.id.submit_time_tv;
      TextView submitTimeTv = rootView.findViewById(id);
      if (submitTimeTv == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new FormDetailCommitedActivityBinding((RelativeLayout) rootView, filledUserNameTv,
          formInfoLy, formLastTv, formNextTv, percentageTv, submitTimeTv, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
