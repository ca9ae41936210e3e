/*
 * Binds the form_finish_count_item layout: a LinearLayout root with two TextViews and one inner
 * LinearLayout. The inflate overloads create the tree and pass it to bind. bind resolves each
 * child by id and constructs the object, or throws when the layout does not match.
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

public final class FormFinishCountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView filledNumTv;

  @NonNull
  public final LinearLayout finishCountLl;

  private FormFinishCountItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull TextView filledNumTv, @NonNull LinearLayout finishCountLl) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.filledNumTv = filledNumTv;
    this.finishCountLl = finishCountLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFinishCountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFinishCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the item itself rather than the parent.
    // Attaching is then an explicit addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.form_finish_count_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFinishCountItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in the order date_tv, filled_num_tv, finish_count_ll. If several are missing,
    // the first in that order is the one reported.
    missingId: {
      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.filled_num_tv;
      TextView filledNumTv = rootView.findViewById(id);
      if (filledNumTv == null) {
        break missingId;
      }

      id = R.id.finish_count_ll;
      LinearLayout finishCountLl = rootView.findViewById(id);
      if (finishCountLl == null) {
        break missingId;
      }

      // A root that is not a LinearLayout causes a ClassCastException here, after all three
      // lookups have passed.
      return new FormFinishCountItemBinding((LinearLayout) rootView, dateTv, filledNumTv,
          finishCountLl);
    }
    // getResourceName converts the failed id into its full resource name, so the message shows the
    // id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
