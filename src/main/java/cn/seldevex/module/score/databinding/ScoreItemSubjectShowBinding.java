/*
 * Binds the score_item_subject_show layout into an object holding its RelativeLayout root plus the
 * del_btn image, the name text and the nested name_layout. inflate builds the view tree and passes
 * its root to bind. bind looks up each view in a fixed order and either returns a complete binding
 * or throws on the first view it cannot find.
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

public final class ScoreItemSubjectShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout nameLayout;

  private ScoreItemSubjectShowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView delBtn, @NonNull TextView name, @NonNull RelativeLayout nameLayout) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.name = name;
    this.nameLayout = nameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreItemSubjectShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreItemSubjectShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.score_item_subject_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreItemSubjectShowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run del_btn, name, name_layout. If del_btn and name are found but name_layout is
    // not, id still holds R.id.name_layout when the block is left, so the message names that id.
    missingId: {
      id = R.id.del_btn;
      ImageView delBtn = rootView.findViewById(id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all three lookups succeed, so a layout whose
      // root is another type fails with ClassCastException rather than the missing-view message.
      return new ScoreItemSubjectShowBinding((RelativeLayout) rootView, delBtn, name, nameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
