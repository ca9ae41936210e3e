/*
 * Binds the from_created_every_day_item layout, a LinearLayout root with a single TextView,
 * formNameTv. inflate creates the layout and calls bind. bind looks up form_name_tv and returns
 * the binding, or throws a NullPointerException naming that ID when it is absent.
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

public final class FromCreatedEveryDayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formNameTv;

  private FromCreatedEveryDayItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formNameTv) {
    this.rootView = rootView;
    this.formNameTv = formNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FromCreatedEveryDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FromCreatedEveryDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this item's root. addView attaches it only on request.
    View root = inflater.inflate(R.layout.from_created_every_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FromCreatedEveryDayItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.form_name_tv;
      // A non-TextView under form_name_tv throws ClassCastException here instead of taking the
      // break.
      TextView formNameTv = rootView.findViewById(id);
      if (formNameTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FromCreatedEveryDayItemBinding((LinearLayout) rootView, formNameTv);
    }
    // With one lookup, a failure always names form_name_tv in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
