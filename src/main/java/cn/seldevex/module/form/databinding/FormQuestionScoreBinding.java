/*
 * Binds the views of the form_question_score layout, a TextView, a RatingBar and a LinearLayout
 * under a LinearLayout root, to typed final fields. inflate builds the view tree and calls bind,
 * which resolves the three children by id in that order and throws a NullPointerException naming
 * the first one that is missing.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

/**
 * 评分题
 */
public final class FormQuestionScoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires a LinearLayout root and throws ClassCastException
   * for any other type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout requiredLy;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FormQuestionScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView questionTv,
      @NonNull RatingBar ratingBar, @NonNull LinearLayout requiredLy) {
    this.rootView = rootView;
    this.questionTv = questionTv;
    this.ratingBar = ratingBar;
    this.requiredLy = requiredLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is inflated detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.form_question_score, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionScoreBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // A break leaves id holding the lookup that returned null; success returns inside the block,
    // so the throw after it runs only on a break.
    missingId: {
      id = R.id.question_tv;
      TextView questionTv = (TextView) rootView.findViewById(id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // A view under rating_bar that is not a RatingBar makes this cast throw ClassCastException.
      RatingBar ratingBar = (RatingBar) rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.required_ly;
      LinearLayout requiredLy = (LinearLayout) rootView.findViewById(id);
      if (requiredLy == null) {
        break missingId;
      }

      return new FormQuestionScoreBinding((LinearLayout) rootView, questionTv, ratingBar,
          requiredLy);
    }
    // Turns the numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
