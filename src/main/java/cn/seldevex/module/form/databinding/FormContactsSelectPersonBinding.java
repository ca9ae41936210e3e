/*
 * Wraps the form_contacts_select_person layout, whose root is a RelativeLayout, in one immutable
 * object together with its del_btn, name and name_layout views. Both inflate overloads build the
 * tree and hand its root to bind, which finds each child by id and stops with an exception at the
 * first one that is absent. Callers then use the public fields and getRoot instead of looking
 * views up again.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

public final class FormContactsSelectPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout nameLayout;

  private FormContactsSelectPersonBinding(@NonNull RelativeLayout rootView,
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
  public static FormContactsSelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormContactsSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root and not the parent.
    // A given parent still supplies the layout params, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.form_contacts_select_person, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormContactsSelectPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      return new FormContactsSelectPersonBinding((RelativeLayout) rootView, delBtn, name,
          nameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
