/*
 * Gives typed access to the views of the form_question_edit_image layout: an ImageView, an order
 * TextView, an EditText and a CheckBox under a LinearLayout root. Callers inflate it through
 * either inflate overload or call bind on an existing root. bind checks all four child IDs in
 * order and fails with NullPointerException naming the first one that is absent. Because the
 * layout can be inflated under an optional parent, it can be used as a standalone root or as a
 * child row.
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
 * All four public fields are final and set only by bind, so they keep pointing at the same views
 * for the lifetime of the binding.
 */
public final class FormQuestionEditImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formMoreIv;

  @NonNull
  public final TextView formOrderTv;

  /**
   * The binding sets no text and no listeners on questionEdt or requiredCb; their contents and
   * checked state are entirely under the caller's control.
   */
  @NonNull
  public final EditText questionEdt;

  @NonNull
  public final CheckBox requiredCb;

  private FormQuestionEditImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView formMoreIv, @NonNull TextView formOrderTv, @NonNull EditText questionEdt,
      @NonNull CheckBox requiredCb) {
    this.rootView = rootView;
    this.formMoreIv = formMoreIv;
    this.formOrderTv = formOrderTv;
    this.questionEdt = questionEdt;
    this.requiredCb = requiredCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take LayoutParams suited to parent
    // without being added yet. Attachment, if requested, happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.form_question_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionEditImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if form_more_iv and form_order_tv are found but question_edt is not, the break
    // leaves id at R.id.question_edt, required_cb is never looked up, and the message names
    // question_edt.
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

      // The root must itself be a LinearLayout for this cast to succeed.
      return new FormQuestionEditImageBinding((LinearLayout) rootView, formMoreIv, formOrderTv,
          questionEdt, requiredCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
