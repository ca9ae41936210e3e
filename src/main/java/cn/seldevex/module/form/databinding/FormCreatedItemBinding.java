/*
 * Holds typed references to the thirteen views of the form_created_item layout, which has a
 * LinearLayout root: seven TextViews, five LinearLayouts and one ImageView. inflate creates the
 * tree and passes it to bind. bind resolves every id in turn and builds the object through the
 * private constructor, so each public field is non-null whenever an instance exists.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

public final class FormCreatedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formAnalysisLy;

  @NonNull
  public final LinearLayout formContentLy;

  @NonNull
  public final TextView formDestUnitsTv;

  @NonNull
  public final LinearLayout formEditLy;

  @NonNull
  public final TextView formEditTv;

  @NonNull
  public final TextView formEndTimeTv;

  @NonNull
  public final TextView formFilledTv;

  @NonNull
  public final ImageView formMoreIv;

  @NonNull
  public final TextView formPubTimeTv;

  @NonNull
  public final LinearLayout formRemindLy;

  @NonNull
  public final TextView formTitleTv;

  @NonNull
  public final LinearLayout normalLy;

  @NonNull
  public final TextView remindTv;

  /**
   * Private, so bind is the only way to get an instance. The parameter order is the order in which
   * bind passes the views, not a grouping by type.
   */
  private FormCreatedItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formAnalysisLy, @NonNull LinearLayout formContentLy,
      @NonNull TextView formDestUnitsTv, @NonNull LinearLayout formEditLy,
      @NonNull TextView formEditTv, @NonNull TextView formEndTimeTv,
      @NonNull TextView formFilledTv, @NonNull ImageView formMoreIv,
      @NonNull TextView formPubTimeTv, @NonNull LinearLayout formRemindLy,
      @NonNull TextView formTitleTv, @NonNull LinearLayout normalLy, @NonNull TextView remindTv) {
    this.rootView = rootView;
    this.formAnalysisLy = formAnalysisLy;
    this.formContentLy = formContentLy;
    this.formDestUnitsTv = formDestUnitsTv;
    this.formEditLy = formEditLy;
    this.formEditTv = formEditTv;
    this.formEndTimeTv = formEndTimeTv;
    this.formFilledTv = formFilledTv;
    this.formMoreIv = formMoreIv;
    this.formPubTimeTv = formPubTimeTv;
    this.formRemindLy = formRemindLy;
    this.formTitleTv = formTitleTv;
    this.normalLy = normalLy;
    this.remindTv = remindTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCreatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCreatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the root's layout_ attributes resolve against it, while this method
    // keeps control of attaching. The returned binding's root is the item, never the parent.
    View root = inflater.inflate(R.layout.form_created_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCreatedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in alphabetical order, and that order decides what gets reported. If both
    // form_edit_tv and remind_tv are absent, the message names only form_edit_tv; remind_tv is
    // reported only after that one is fixed.
    missingId: {
      id = R.id.form_analysis_ly;
      LinearLayout formAnalysisLy = rootView.findViewById(id);
      if (formAnalysisLy == null) {
        break missingId;
      }

      id = R.id.form_content_ly;
      LinearLayout formContentLy = rootView.findViewById(id);
      if (formContentLy == null) {
        break missingId;
      }

      id = R.id.form_dest_units_tv;
      TextView formDestUnitsTv = rootView.findViewById(id);
      if (formDestUnitsTv == null) {
        break missingId;
      }

      id = R.id.form_edit_ly;
      LinearLayout formEditLy = rootView.findViewById(id);
      if (formEditLy == null) {
        break missingId;
      }

      id = R.id.form_edit_tv;
      TextView formEditTv = rootView.findViewById(id);
      if (formEditTv == null) {
        break missingId;
      }

      id = R.id.form_end_time_tv;
      TextView formEndTimeTv = rootView.findViewById(id);
      if (formEndTimeTv == null) {
        break missingId;
      }

      id = R.id.form_filled_tv;
      TextView formFilledTv = rootView.findViewById(id);
      if (formFilledTv == null) {
        break missingId;
      }

      id = R.id.form_more_iv;
      // Assigning to an ImageView local makes findViewById cast the found view, so a form_more_iv
      // of another class throws ClassCastException before the null check is reached.
      ImageView formMoreIv = rootView.findViewById(id);
      if (formMoreIv == null) {
        break missingId;
      }

      id = R.id.form_pub_time_tv;
      TextView formPubTimeTv = rootView.findViewById(id);
      if (formPubTimeTv == null) {
        break missingId;
      }

      id = R.id.form_remind_ly;
      LinearLayout formRemindLy = rootView.findViewById(id);
      if (formRemindLy == null) {
        break missingId;
      }

      id = R.id.form_title_tv;
      TextView formTitleTv = rootView.findViewById(id);
      if (formTitleTv == null) {
        break missingId;
      }

      id = R.id.normal_ly;
      LinearLayout normalLy = rootView.findViewById(id);
      if (normalLy == null) {
        break missingId;
      }

      id = R.id.remind_tv;
      TextView remindTv = rootView.findViewById(id);
      if (remindTv == null) {
        break missingId;
      }

      // Twelve of these arguments are TextViews or LinearLayouts. Swapping two of the same type
      // still compiles but wires each field to the other's view.
      return new FormCreatedItemBinding((LinearLayout) rootView, formAnalysisLy, formContentLy,
          formDestUnitsTv, formEditLy, formEditTv, formEndTimeTv, formFilledTv, formMoreIv,
          formPubTimeTv, formRemindLy, formTitleTv, normalLy, remindTv);
    }
    // getResourceName returns the full package:type/entry name of the id. An id unknown to these
    // resources throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
