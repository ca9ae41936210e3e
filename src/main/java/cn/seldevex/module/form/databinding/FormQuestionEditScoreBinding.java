/*
 * Binds the views of the form_question_edit_score layout to typed final fields. Both inflate
 * overloads build the view tree and pass it to bind, which can also be used on a tree inflated
 * elsewhere. bind looks up nine children by id, casts each one and hands them to the private
 * constructor. A missing child ends binding with a NullPointerException naming its id, so every
 * instance has all of its fields set.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

/**
 * 评分题 编辑
 */
public final class FormQuestionEditScoreBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout because bind casts the root to that type; a root of any other class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formMoreIv;

  @NonNull
  public final TextView formOrderTv;

  @NonNull
  public final EditText questionEdt;

  @NonNull
  public final RadioButton radioBtnFive;

  @NonNull
  public final RadioButton radioBtnTen;

  @NonNull
  public final RatingBar ratingBarFive;

  @NonNull
  public final RatingBar ratingBarTen;

  @NonNull
  public final CheckBox requiredCb;

  @NonNull
  public final RelativeLayout requiredLy;

  /**
   * Private, so bind is the only caller, and bind passes only views it has already found to be
   * non-null.
   */
  private FormQuestionEditScoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView formMoreIv, @NonNull TextView formOrderTv, @NonNull EditText questionEdt,
      @NonNull RadioButton radioBtnFive, @NonNull RadioButton radioBtnTen,
      @NonNull RatingBar ratingBarFive, @NonNull RatingBar ratingBarTen,
      @NonNull CheckBox requiredCb, @NonNull RelativeLayout requiredLy) {
    this.rootView = rootView;
    this.formMoreIv = formMoreIv;
    this.formOrderTv = formOrderTv;
    this.questionEdt = questionEdt;
    this.radioBtnFive = radioBtnFive;
    this.radioBtnTen = radioBtnTen;
    this.ratingBarFive = ratingBarFive;
    this.ratingBarTen = ratingBarTen;
    this.requiredCb = requiredCb;
    this.requiredLy = requiredLy;
  }

  /**
   * Narrows ViewBinding.getRoot to LinearLayout so callers can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionEditScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionEditScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout's own root rather than the parent;
    // parent only supplies layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.form_question_edit_score, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionEditScoreBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Every step sets id before its lookup, so a break leaves id holding the id that failed;
    // because success returns inside the block, the code after it runs only after a break.
    missingId: {
      id = R.id.form_more_iv;
      // A view with this id but of another class makes the cast throw ClassCastException instead
      // of producing the missing-view error.
      ImageView formMoreIv = (ImageView) rootView.findViewById(id);
      if (formMoreIv == null) {
        break missingId;
      }

      id = R.id.form_order_tv;
      TextView formOrderTv = (TextView) rootView.findViewById(id);
      if (formOrderTv == null) {
        break missingId;
      }

      id = R.id.question_edt;
      EditText questionEdt = (EditText) rootView.findViewById(id);
      if (questionEdt == null) {
        break missingId;
      }

      id = R.id.radio_btn_five;
      RadioButton radioBtnFive = (RadioButton) rootView.findViewById(id);
      if (radioBtnFive == null) {
        break missingId;
      }

      id = R.id.radio_btn_ten;
      RadioButton radioBtnTen = (RadioButton) rootView.findViewById(id);
      if (radioBtnTen == null) {
        break missingId;
      }

      id = R.id.rating_bar_five;
      RatingBar ratingBarFive = (RatingBar) rootView.findViewById(id);
      if (ratingBarFive == null) {
        break missingId;
      }

      id = R.id.rating_bar_ten;
      RatingBar ratingBarTen = (RatingBar) rootView.findViewById(id);
      if (ratingBarTen == null) {
        break missingId;
      }

      id = R.id.required_cb;
      CheckBox requiredCb = (CheckBox) rootView.findViewById(id);
      if (requiredCb == null) {
        break missingId;
      }

      id = R.id.required_ly;
      RelativeLayout requiredLy = (RelativeLayout) rootView.findViewById(id);
      if (requiredLy == null) {
        break missingId;
      }

      return new FormQuestionEditScoreBinding((LinearLayout) rootView, formMoreIv, formOrderTv,
          questionEdt, radioBtnFive, radioBtnTen, ratingBarFive, ratingBarTen, requiredCb,
          requiredLy);
    }
    // getResourceName gives the id's name in package:type/entry form, so for R.id.required_ly the
    // message ends in id/required_ly rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
