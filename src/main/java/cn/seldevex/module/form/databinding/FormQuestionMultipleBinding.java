/*
 * Binds the views of the form_question_multiple layout, a LinearLayout root holding two
 * LinearLayouts and a TextView, to typed final fields. inflate builds the tree and passes it to
 * bind, which resolves formOptionLy, questionTv and requiredLy by id in that order. The first one
 * that cannot be found stops binding with a NullPointerException naming its id.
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

/**
 * 多选题
 */
public final class FormQuestionMultipleBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formOptionLy;

  @NonNull
  public final TextView questionTv;

  /**
   * Cast to LinearLayout in bind; a view of another layout class under required_ly makes that cast
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout requiredLy;

  /**
   * Private; bind creates instances only after all three views are found.
   */
  private FormQuestionMultipleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formOptionLy, @NonNull TextView questionTv,
      @NonNull LinearLayout requiredLy) {
    this.rootView = rootView;
    this.formOptionLy = formOptionLy;
    this.questionTv = questionTv;
    this.requiredLy = requiredLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflated root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs as its
    // search root.
    View root = inflater.inflate(R.layout.form_question_multiple, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionMultipleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each break leaves id at the lookup that returned null; success returns inside the block, so
    // the throw is reached only through a break.
    missingId: {
      id = R.id.form_option_ly;
      LinearLayout formOptionLy = (LinearLayout) rootView.findViewById(id);
      if (formOptionLy == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = (TextView) rootView.findViewById(id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.required_ly;
      LinearLayout requiredLy = (LinearLayout) rootView.findViewById(id);
      if (requiredLy == null) {
        break missingId;
      }

      return new FormQuestionMultipleBinding((LinearLayout) rootView, formOptionLy, questionTv,
          requiredLy);
    }
    // getResourceName maps the failing id to its package:type/entry name so the message shows a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
