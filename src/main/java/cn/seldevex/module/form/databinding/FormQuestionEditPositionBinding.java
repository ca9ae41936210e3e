/*
 * Binds the form_question_edit_position layout, with a LinearLayout root, to five typed children,
 * including a separate positionTv TextView next to the question EditText and the required
 * CheckBox. It is obtained through an inflate overload or by calling bind on a root that is
 * already inflated. bind looks the IDs up in a fixed order and throws NullPointerException for the
 * first one it cannot find, so a returned binding never holds null fields.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

/**
 * Several IDs, such as form_more_iv, form_order_tv, question_edt and required_cb, are also used by
 * the other question layouts, but each binding class looks them up only in its own root.
 */
public final class FormQuestionEditPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formMoreIv;

  @NonNull
  public final TextView formOrderTv;

  /**
   * positionTv is a plain TextView, not an EditText; the binding gives it no content, so whatever
   * it shows is set by the caller.
   */
  @NonNull
  public final TextView positionTv;

  @NonNull
  public final EditText questionEdt;

  @NonNull
  public final CheckBox requiredCb;

  private FormQuestionEditPositionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView formMoreIv, @NonNull TextView formOrderTv, @NonNull TextView positionTv,
      @NonNull EditText questionEdt, @NonNull CheckBox requiredCb) {
    this.rootView = rootView;
    this.formMoreIv = formMoreIv;
    this.formOrderTv = formOrderTv;
    this.positionTv = positionTv;
    this.questionEdt = questionEdt;
    this.requiredCb = requiredCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionEditPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionEditPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so this always returns the layout root; if
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.form_question_edit_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionEditPositionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: with form_more_iv, form_order_tv and position_tv present but question_edt absent,
    // id is left at R.id.question_edt when the block breaks, so that is the ID named in the
    // exception.
    missingId: {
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

      id = R.id.position_tv;
      TextView positionTv = rootView.findViewById(id);
      if (positionTv == null) {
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

      // A root that is not a LinearLayout fails here with ClassCastException rather than
      // NullPointerException.
      return new FormQuestionEditPositionBinding((LinearLayout) rootView, formMoreIv, formOrderTv,
          positionTv, questionEdt, requiredCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
