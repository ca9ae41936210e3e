/*
 * Binds the views of the form_question_qa layout, an EditText, two TextViews and a LinearLayout
 * under a LinearLayout root, to typed final fields. inflate creates the tree and delegates to
 * bind, which finds answerEdt, countTv, questionTv and requiredLy by id in that order. A missing
 * child stops binding with a NullPointerException naming its id, so instances never hold null
 * views.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

/**
 * 问答题 视图
 */
public final class FormQuestionQaBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, since bind casts the root to that type and throws ClassCastException
   * otherwise.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText answerEdt;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final LinearLayout requiredLy;

  /**
   * Called only by bind once all four lookups have succeeded.
   */
  private FormQuestionQaBinding(@NonNull LinearLayout rootView, @NonNull EditText answerEdt,
      @NonNull TextView countTv, @NonNull TextView questionTv, @NonNull LinearLayout requiredLy) {
    this.rootView = rootView;
    this.answerEdt = answerEdt;
    this.countTv = countTv;
    this.questionTv = questionTv;
    this.requiredLy = requiredLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionQaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, and bind
    // receives that root.
    View root = inflater.inflate(R.layout.form_question_qa, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionQaBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing id; the return inside
    // the block means only a break reaches the throw. Example: if answer_edt is found but count_tv
    // is not, the message names count_tv.
    missingId: {
      id = R.id.answer_edt;
      EditText answerEdt = (EditText) rootView.findViewById(id);
      if (answerEdt == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = (TextView) rootView.findViewById(id);
      if (countTv == null) {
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

      return new FormQuestionQaBinding((LinearLayout) rootView, answerEdt, countTv, questionTv,
          requiredLy);
    }
    // getResourceName maps the failing id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
