/*
 * Binds the score_item_choose_type layout, a RelativeLayout with an ImageView and a TextView,
 * through the same inflate-then-bind path. bind resolves both IDs and either returns a binding or
 * throws, naming the first missing ID.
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

public final class ScoreItemChooseTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chooseCh;

  @NonNull
  public final TextView text;

  private ScoreItemChooseTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chooseCh, @NonNull TextView text) {
    this.rootView = rootView;
    this.chooseCh = chooseCh;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreItemChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a container. This
    // matters if the view is later added by hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreItemChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.score_item_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreItemChooseTypeBinding bind(@NonNull View rootView) {
    int id;
    // choose_ch is checked before text. If both are missing, only choose_ch is reported, because
    // the first failure exits the block.
    missingId: {
      id = R.id.choose_ch;
      ImageView chooseCh = (ImageView) rootView.findViewById(id);
      if (chooseCh == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ScoreItemChooseTypeBinding((RelativeLayout) rootView, chooseCh, text);
    }
    // Reached only by a break, never by falling through, since the block always ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
