/*
 * Binds score_item_list, a RelativeLayout root with five TextViews: name, person_num, state, time
 * and type_tv. The inflate overloads build the tree and pass its root to bind, which fills the
 * fields only when every ID resolves. Code reading a returned binding therefore needs no null
 * checks on them.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.score.R;

public final class ScoreItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView personNum;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView typeTv;

  private ScoreItemListBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull TextView personNum, @NonNull TextView state, @NonNull TextView time,
      @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.name = name;
    this.personNum = personNum;
    this.state = state;
    this.time = time;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. The explicit addView keeps bind working on the item
    // root, and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.score_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreItemListBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups share one exit. For example, if state is missing, name and person_num were
    // found, id ends as R.id.state, and time and type_tv are never searched.
    missingId: {
      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.person_num;
      TextView personNum = (TextView) rootView.findViewById(id);
      if (personNum == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = (TextView) rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = (TextView) rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // The RelativeLayout cast on rootView throws ClassCastException if this binder is used on a
      // tree with another root type.
      return new ScoreItemListBinding((RelativeLayout) rootView, name, personNum, state, time,
          typeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
