/*
 * Binds the four TextViews of the form_question_position layout, under a LinearLayout root, to
 * typed final fields. inflate builds the tree and calls bind, which resolves locationTv,
 * positionTv, questionTv and requiredTv by id in that order. If any is missing, bind throws a
 * NullPointerException naming the first missing id, so a returned instance always has every field
 * set.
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
 * 定位题
 */
public final class FormQuestionPositionBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout; a root of any other class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView positionTv;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final TextView requiredTv;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private FormQuestionPositionBinding(@NonNull LinearLayout rootView, @NonNull TextView locationTv,
      @NonNull TextView positionTv, @NonNull TextView questionTv, @NonNull TextView requiredTv) {
    this.rootView = rootView;
    this.locationTv = locationTv;
    this.positionTv = positionTv;
    this.questionTv = questionTv;
    this.requiredTv = requiredTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout, narrowing the View returned by ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FormQuestionPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach give a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind searches; with
    // true, inflate would return parent.
    View root = inflater.inflate(R.layout.form_question_position, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView is called on null and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionPositionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each step assigns id before searching, so a break leaves id at the failing lookup; the
    // return inside the block keeps the throw from running when all four are found.
    missingId: {
      id = R.id.location_tv;
      TextView locationTv = (TextView) rootView.findViewById(id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.position_tv;
      // A view under position_tv that is not a TextView makes this cast throw ClassCastException
      // rather than count as missing.
      TextView positionTv = (TextView) rootView.findViewById(id);
      if (positionTv == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = (TextView) rootView.findViewById(id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.required_tv;
      TextView requiredTv = (TextView) rootView.findViewById(id);
      if (requiredTv == null) {
        break missingId;
      }

      return new FormQuestionPositionBinding((LinearLayout) rootView, locationTv, positionTv,
          questionTv, requiredTv);
    }
    // getResourceName converts the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
