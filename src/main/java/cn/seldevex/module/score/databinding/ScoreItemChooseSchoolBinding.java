/*
 * Binds the score_item_choose_school layout, a RelativeLayout root holding two ImageViews and one
 * TextView. bind finds them by ID and exposes them through public final fields.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.score.R;

public final class ScoreItemChooseSchoolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ImageView, matching the cast in bind, so callers get only ImageView methods.
   */
  @NonNull
  public final ImageView chooseCh;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final TextView name;

  private ScoreItemChooseSchoolBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chooseCh, @NonNull ImageView mark, @NonNull TextView name) {
    this.rootView = rootView;
    this.chooseCh = chooseCh;
    this.mark = mark;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreItemChooseSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreItemChooseSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this step. addView below attaches the view when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.score_item_choose_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreItemChooseSchoolBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run choose_ch, mark, name. If only mark is missing, id is left at R.id.mark when the
    // block is exited, and the exception names it.
    missingId: {
      id = R.id.choose_ch;
      ImageView chooseCh = (ImageView) rootView.findViewById(id);
      if (chooseCh == null) {
        break missingId;
      }

      id = R.id.mark;
      ImageView mark = (ImageView) rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root cast to RelativeLayout means this binder works only on a tree whose top view is a
      // RelativeLayout.
      return new ScoreItemChooseSchoolBinding((RelativeLayout) rootView, chooseCh, mark, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
