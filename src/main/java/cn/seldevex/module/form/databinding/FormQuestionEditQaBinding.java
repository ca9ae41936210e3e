/*
 * Binds the form_question_edit_qa layout, with a LinearLayout root, to six typed children: a count
 * TextView, the more ImageView, the order TextView, the question EditText, the required CheckBox
 * and the RelativeLayout requiredLy. An instance is produced only by bind, reached directly or
 * through inflate. bind checks the IDs in order and throws NullPointerException naming the first
 * absent one.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

/**
 * Fields are final and assigned once, so swapping a view means calling bind again on a new root
 * rather than changing this instance.
 */
public final class FormQuestionEditQaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * countTv is only a reference here; the binding does not connect it to questionEdt, so any count
   * shown in it must be updated by the caller.
   */
  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView formMoreIv;

  @NonNull
  public final TextView formOrderTv;

  @NonNull
  public final EditText questionEdt;

  @NonNull
  public final CheckBox requiredCb;

  @NonNull
  public final RelativeLayout requiredLy;

  private FormQuestionEditQaBinding(@NonNull LinearLayout rootView, @NonNull TextView countTv,
      @NonNull ImageView formMoreIv, @NonNull TextView formOrderTv, @NonNull EditText questionEdt,
      @NonNull CheckBox requiredCb, @NonNull RelativeLayout requiredLy) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.formMoreIv = formMoreIv;
    this.formOrderTv = formOrderTv;
    this.questionEdt = questionEdt;
    this.requiredCb = requiredCb;
    this.requiredLy = requiredLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionEditQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionEditQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back for bind. Attachment, if
    // asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.form_question_edit_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which ID is reported when several are absent: count_tv is checked
   * first, so a root lacking both count_tv and question_edt reports count_tv.
   */
  @NonNull
  public static FormQuestionEditQaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break jumps past the constructor call with id set to the lookup that failed. Example:
    // if count_tv through question_edt are found but required_cb is not, id is R.id.required_cb
    // and required_ly is never looked up.
    missingId: {
      id = R.id.count_tv;
      TextView countTv = rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.form_more_iv;
      ImageView formMoreIv = rootView.findViewById(id);
      if (formMoreIv == null) {
        break missingId;
      }

      id = R.id.form_order_tv;
      TextView formOrderTv = rootView.findViewById(id);
      if (formOrderTv == null) {
        break missingId;
      }

      id = R.id.question_edt;
      EditText questionEdt = rootView.findViewById(id);
      if (questionEdt == null) {
        break missingId;
      }

      id = R.id.required_cb;
      CheckBox requiredCb = rootView.findViewById(id);
      if (requiredCb == null) {
        break missingId;
      }

      id = R.id.required_ly;
      RelativeLayout requiredLy = rootView.findViewById(id);
      if (requiredLy == null) {
        break missingId;
      }

      // The rootView cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FormQuestionEditQaBinding((LinearLayout) rootView, countTv, formMoreIv,
          formOrderTv, questionEdt, requiredCb, requiredLy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
