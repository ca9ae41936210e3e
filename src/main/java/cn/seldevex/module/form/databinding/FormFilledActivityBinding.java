/*
 * Wraps an inflated form_filled_activity layout in an object holding a RelativeLayout root plus
 * typed references to fourteen child views. Both inflate overloads create the view tree and then
 * pass it to bind. Callers that already hold an inflated tree can call bind directly. bind
 * resolves every child by id before the private constructor runs, so an instance never exists with
 * a child missing. A tree whose root is not a RelativeLayout, or that lacks any listed id, throws
 * instead of returning.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

public final class FormFilledActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView endTv;

  @NonNull
  public final TextView filledUserNameTv;

  @NonNull
  public final LinearLayout formInfoLy;

  @NonNull
  public final TextView modifyTv;

  @NonNull
  public final LinearLayout reCommitLl;

  @NonNull
  public final TextView reCommitTv;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView submitTimeTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RelativeLayout toModifyRl;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private FormFilledActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView endTv, @NonNull TextView filledUserNameTv,
      @NonNull LinearLayout formInfoLy, @NonNull TextView modifyTv,
      @NonNull LinearLayout reCommitLl, @NonNull TextView reCommitTv,
      @NonNull ScrollView scrollView, @NonNull TextView subTitleTv,
      @NonNull TextView submitTimeTv, @NonNull TextView timeTv, @NonNull TextView titleTv,
      @NonNull TitleView titleView, @NonNull RelativeLayout toModifyRl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.endTv = endTv;
    this.filledUserNameTv = filledUserNameTv;
    this.formInfoLy = formInfoLy;
    this.modifyTv = modifyTv;
    this.reCommitLl = reCommitLl;
    this.reCommitTv = reCommitTv;
    this.scrollView = scrollView;
    this.subTitleTv = subTitleTv;
    this.submitTimeTv = submitTimeTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
    this.titleView = titleView;
    this.toModifyRl = toModifyRl;
  }

  /**
   * Narrowed to RelativeLayout, so callers can use layout-specific methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFilledActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFilledActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false because LayoutInflater.inflate with true returns the parent,
    // not the inflated root, and bind would then search the wrong view. Passing parent still lets
    // the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.form_filled_activity, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first miss. If end_tv and title_tv were both
   * absent, the message would name end_tv. findViewById searches rootView and all of its
   * descendants.
   */
  @NonNull
  public static FormFilledActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Assigning id before each lookup means that after a break it still holds the id that
      // failed.
      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.end_tv;
      TextView endTv = rootView.findViewById(id);
      if (endTv == null) {
        break missingId;
      }

      id = R.id.filled_user_name_tv;
      TextView filledUserNameTv = rootView.findViewById(id);
      if (filledUserNameTv == null) {
        break missingId;
      }

      id = R.id.form_info_ly;
      LinearLayout formInfoLy = rootView.findViewById(id);
      if (formInfoLy == null) {
        break missingId;
      }

      id = R.id.modify_tv;
      TextView modifyTv = rootView.findViewById(id);
      if (modifyTv == null) {
        break missingId;
      }

      id = R.id.re_commit_ll;
      LinearLayout reCommitLl = rootView.findViewById(id);
      if (reCommitLl == null) {
        break missingId;
      }

      id = R.id.re_commit_tv;
      TextView reCommitTv = rootView.findViewById(id);
      if (reCommitTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.submit_time_tv;
      TextView submitTimeTv = rootView.findViewById(id);
      if (submitTimeTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.to_modify_rl;
      RelativeLayout toModifyRl = rootView.findViewById(id);
      if (toModifyRl == null) {
        break missingId;
      }

      // Throws ClassCastException if every child was found but the root is not a RelativeLayout.
      return new FormFilledActivityBinding((RelativeLayout) rootView, cancelTv, endTv,
          filledUserNameTv, formInfoLy, modifyTv, reCommitLl, reCommitTv, scrollView, subTitleTv,
          submitTimeTv, timeTv, titleTv, titleView, toModifyRl);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
