/*
 * Binds the form_question_edit_multiple layout, which has a LinearLayout root, to seven typed
 * child views. These include two further LinearLayouts, addOptionLl and formOptionLy, alongside
 * the EditText, CheckBox and the RelativeLayout requiredLy. Instances come only from bind, either
 * directly or through an inflate overload. bind rejects a root that lacks any of the seven IDs by
 * throwing NullPointerException before anything is constructed.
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
 * Holds references only: adding or removing child views inside formOptionLy or addOptionLl changes
 * the live hierarchy, and this binding neither tracks nor limits those children.
 */
public final class FormQuestionEditMultipleBinding implements ViewBinding {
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

  /**
   * requiredCb and requiredLy are bound from separate IDs, and nothing in this class ties one to
   * the other.
   */
  @NonNull
  public final CheckBox requiredCb;

  @NonNull
  public final RelativeLayout requiredLy;

  private FormQuestionEditMultipleBinding(@NonNull LinearLayout rootView,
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
  public static FormQuestionEditMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionEditMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.form_question_edit_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A caller that reuses a view, for example in a list row, can call bind on it again. That
   * repeats all seven lookups and returns a new binding to the same views.
   */
  @NonNull
  public static FormQuestionEditMultipleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the ID of the lookup just made. Example: if add_option_ll through
    // form_order_tv are found but question_edt is absent, id ends as R.id.question_edt, and
    // required_cb and required_ly are never checked.
    missingId: {
      id = R.id.add_option_ll;
      LinearLayout addOptionLl = rootView.findViewById(id);
      if (addOptionLl == null) {
        break missingId;
      }

      id = R.id.form_more_iv;
      ImageView formMoreIv = rootView.findViewById(id);
      if (formMoreIv == null) {
        break missingId;
      }

      id = R.id.form_option_ly;
      LinearLayout formOptionLy = rootView.findViewById(id);
      if (formOptionLy == null) {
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

      id = R.id.required_ly;
      RelativeLayout requiredLy = rootView.findViewById(id);
      if (requiredLy == null) {
        break missingId;
      }

      // Runs only after all seven views were found; the cast then requires the root to be a
      // LinearLayout.
      return new FormQuestionEditMultipleBinding((LinearLayout) rootView, addOptionLl, formMoreIv,
          formOptionLy, formOrderTv, questionEdt, requiredCb, requiredLy);
    }
    // The exception carries the full resource name, not the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
