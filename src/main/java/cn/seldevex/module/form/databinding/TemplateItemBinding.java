/*
 * Binds the template_item layout, a LinearLayout root with a nested LinearLayout and six
 * TextViews, including three numbered question fields. The inflate overloads create the layout and
 * defer to bind, which can also wrap a view inflated elsewhere. bind fetches the seven children by
 * ID in a fixed order and builds the binding through the private constructor only when all are
 * found. Otherwise it throws a NullPointerException carrying the first missing view's resource
 * name, so every public field is non-null.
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

public final class TemplateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ellipsisTv;

  @NonNull
  public final LinearLayout formTemplateLl;

  @NonNull
  public final TextView question1Tv;

  @NonNull
  public final TextView question2Tv;

  @NonNull
  public final TextView question3Tv;

  @NonNull
  public final TextView questionNumTv;

  @NonNull
  public final TextView titleTv;

  private TemplateItemBinding(@NonNull LinearLayout rootView, @NonNull TextView ellipsisTv,
      @NonNull LinearLayout formTemplateLl, @NonNull TextView question1Tv,
      @NonNull TextView question2Tv, @NonNull TextView question3Tv,
      @NonNull TextView questionNumTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.ellipsisTv = ellipsisTv;
    this.formTemplateLl = formTemplateLl;
    this.question1Tv = question1Tv;
    this.question2Tv = question2Tv;
    this.question3Tv = question3Tv;
    this.questionNumTv = questionNumTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params must come from wherever the root is later
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item's root rather than the parent. The parent still
    // provides layout params, and addView attaches on request.
    View root = inflater.inflate(R.layout.template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id names it in the exception below.
    int id;
    missingId: {
      // Lookup order decides which ID is reported. For example, with question_2_tv and title_tv
      // both absent, the message names question_2_tv.
      id = R.id.ellipsis_tv;
      TextView ellipsisTv = rootView.findViewById(id);
      if (ellipsisTv == null) {
        break missingId;
      }

      id = R.id.form_template_ll;
      // formTemplateLl is fetched as a LinearLayout. Another view class under form_template_ll
      // throws ClassCastException on this assignment.
      LinearLayout formTemplateLl = rootView.findViewById(id);
      if (formTemplateLl == null) {
        break missingId;
      }

      id = R.id.question_1_tv;
      TextView question1Tv = rootView.findViewById(id);
      if (question1Tv == null) {
        break missingId;
      }

      id = R.id.question_2_tv;
      TextView question2Tv = rootView.findViewById(id);
      if (question2Tv == null) {
        break missingId;
      }

      id = R.id.question_3_tv;
      TextView question3Tv = rootView.findViewById(id);
      if (question3Tv == null) {
        break missingId;
      }

      id = R.id.question_num_tv;
      TextView questionNumTv = rootView.findViewById(id);
      if (questionNumTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout.
      return new TemplateItemBinding((LinearLayout) rootView, ellipsisTv, formTemplateLl,
          question1Tv, question2Tv, question3Tv, questionNumTv, titleTv);
    }
    // getResourceName gives package:id/entry, so a missing question_3_tv produces a message ending
    // in id/question_3_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
