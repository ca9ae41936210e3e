/*
 * Binds the views of the form_question_single layout, a TextView, a RadioGroup and a LinearLayout
 * under a LinearLayout root, to typed final fields. inflate creates the view tree and delegates to
 * bind, which finds questionTv, radioGroup and requiredLy by id in that order. Binding ends with a
 * NullPointerException naming the first id that cannot be found, so a returned instance has no
 * null fields.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

/**
 * 单选题 视图
 */
public final class FormQuestionSingleBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, and any other root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout requiredLy;

  /**
   * Private; bind calls it only after all three lookups have succeeded.
   */
  private FormQuestionSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView questionTv,
      @NonNull RadioGroup radioGroup, @NonNull LinearLayout requiredLy) {
    this.rootView = rootView;
    this.questionTv = questionTv;
    this.radioGroup = radioGroup;
    this.requiredLy = requiredLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, so bind searches
    // the right tree.
    View root = inflater.inflate(R.layout.form_question_single, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionSingleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each step sets id before searching, so after a break it names the missing view; the return
    // inside the block keeps the throw from running on success.
    missingId: {
      id = R.id.question_tv;
      TextView questionTv = (TextView) rootView.findViewById(id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // The id R.id.radioGroup is used as written; a view under it that is not a RadioGroup makes
      // the cast throw ClassCastException.
      RadioGroup radioGroup = (RadioGroup) rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.required_ly;
      LinearLayout requiredLy = (LinearLayout) rootView.findViewById(id);
      if (requiredLy == null) {
        break missingId;
      }

      return new FormQuestionSingleBinding((LinearLayout) rootView, questionTv, radioGroup,
          requiredLy);
    }
    // getResourceName converts the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
