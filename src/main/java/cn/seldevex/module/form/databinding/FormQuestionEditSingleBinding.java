/*
 * Binds the views of the form_question_edit_single layout, a LinearLayout root with seven required
 * children, to typed final fields. The inflate overloads create the view tree and delegate to
 * bind, which finds each child by id, casts it and passes all of them to the private constructor.
 * Binding stops at the first child that cannot be found, with a NullPointerException whose message
 * carries that child's resource name.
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
 * 单选题 编辑
 */
public final class FormQuestionEditSingleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast to LinearLayout fails with ClassCastException for any other
   * root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addOptionLl;

  @NonNull
  public final ImageView formMoreIv;

  @NonNull
  public final LinearLayout formOptionLy;

  @NonNull
  public final TextView formOrderTv;

  @NonNull
  public final EditText questionEdt;

  @NonNull
  public final CheckBox requiredCb;

  @NonNull
  public final RelativeLayout requiredLy;

  /**
   * Only bind constructs this class, after every view has been found, so no field is ever null.
   */
  private FormQuestionEditSingleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addOptionLl, @NonNull ImageView formMoreIv,
      @NonNull LinearLayout formOptionLy, @NonNull TextView formOrderTv,
      @NonNull EditText questionEdt, @NonNull CheckBox requiredCb,
      @NonNull RelativeLayout requiredLy) {
    this.rootView = rootView;
    this.addOptionLl = addOptionLl;
    this.formMoreIv = formMoreIv;
    this.formOptionLy = formOptionLy;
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
  public static FormQuestionEditSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout params come only from inflation
    // without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionEditSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's top view; if it were true,
    // inflate would return parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.form_question_edit_single, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionEditSingleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The labeled block is left by break only when a lookup returns null; on success the return
    // inside it skips the throw below.
    missingId: {
      id = R.id.add_option_ll;
      LinearLayout addOptionLl = (LinearLayout) rootView.findViewById(id);
      if (addOptionLl == null) {
        break missingId;
      }

      id = R.id.form_more_iv;
      ImageView formMoreIv = (ImageView) rootView.findViewById(id);
      if (formMoreIv == null) {
        break missingId;
      }

      id = R.id.form_option_ly;
      // Example: if add_option_ll and form_more_iv are found but form_option_ly is not, id is
      // R.id.form_option_ly when the block is left and the message names it.
      LinearLayout formOptionLy = (LinearLayout) rootView.findViewById(id);
      if (formOptionLy == null) {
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

      return new FormQuestionEditSingleBinding((LinearLayout) rootView, addOptionLl, formMoreIv,
          formOptionLy, formOrderTv, questionEdt, requiredCb, requiredLy);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
