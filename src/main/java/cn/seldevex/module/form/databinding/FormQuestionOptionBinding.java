/*
 * Binds the two children of the form_question_option layout, an ImageView and an EditText under a
 * LinearLayout root, to typed final fields. inflate creates the tree and hands it to bind, which
 * looks up both children by id and throws a NullPointerException naming the first one that is
 * absent.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

/**
 * 编辑 选项
 */
public final class FormQuestionOptionBinding implements ViewBinding {
  /**
   * Must be a LinearLayout; bind's cast throws ClassCastException otherwise.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formMinusOptionIv;

  @NonNull
  public final EditText formOptionEdt;

  /**
   * Reached only from bind, after both views have been found non-null.
   */
  private FormQuestionOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView formMinusOptionIv, @NonNull EditText formOptionEdt) {
    this.rootView = rootView;
    this.formMinusOptionIv = formMinusOptionIv;
    this.formOptionEdt = formOptionEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not parent; attaching is left to
    // addView.
    View root = inflater.inflate(R.layout.form_question_option, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionOptionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id tracks the current lookup, so after a break it holds the missing id; the return inside
    // the block means the throw runs only after a break. Example: with form_minus_option_iv
    // present and form_option_edt absent, the message names form_option_edt.
    missingId: {
      id = R.id.form_minus_option_iv;
      ImageView formMinusOptionIv = (ImageView) rootView.findViewById(id);
      if (formMinusOptionIv == null) {
        break missingId;
      }

      id = R.id.form_option_edt;
      EditText formOptionEdt = (EditText) rootView.findViewById(id);
      if (formOptionEdt == null) {
        break missingId;
      }

      return new FormQuestionOptionBinding((LinearLayout) rootView, formMinusOptionIv,
          formOptionEdt);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
