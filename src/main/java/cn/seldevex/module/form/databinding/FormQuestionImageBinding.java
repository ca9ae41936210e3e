/*
 * Binds the views of the form_question_image layout, a LinearLayout root with two TextViews and a
 * RecyclerView, to typed final fields. inflate creates the tree and calls bind, which finds the
 * three children by id in a fixed order and builds the instance only when all are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

/**
 * 图片题
 */
public final class FormQuestionImageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a LinearLayout or its cast throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView requiredTv;

  /**
   * Private and reached only from bind, which has already checked each argument for null.
   */
  private FormQuestionImageBinding(@NonNull LinearLayout rootView, @NonNull TextView questionTv,
      @NonNull RecyclerView recyclerView, @NonNull TextView requiredTv) {
    this.rootView = rootView;
    this.questionTv = questionTv;
    this.recyclerView = recyclerView;
    this.requiredTv = requiredTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root itself; attaching, if asked, happens
    // through addView.
    View root = inflater.inflate(R.layout.form_question_image, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionImageBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id is reassigned before each lookup, so after a break it names the child that failed; the
    // return inside the block means the throw runs only on a break.
    missingId: {
      id = R.id.question_tv;
      TextView questionTv = (TextView) rootView.findViewById(id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // A view with this id that is not a RecyclerView makes this cast throw ClassCastException.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.required_tv;
      TextView requiredTv = (TextView) rootView.findViewById(id);
      if (requiredTv == null) {
        break missingId;
      }

      return new FormQuestionImageBinding((LinearLayout) rootView, questionTv, recyclerView,
          requiredTv);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
