/*
 * Binds the row layout used for unit entries under a school, exposing the same checkbox and name
 * text views as the school row. bind checks each required view in turn and throws with the missing
 * view's resource name on the first absent one.
 */
package cn.seldevex.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.contacts.R;

public final class ContactsItemChooseUnitChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView nameTv;

  private ContactsItemChooseUnitChildBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsItemChooseUnitChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsItemChooseUnitChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off so the root can be passed to bind directly. When attachToParent is
    // true, parent must not be null because it is added to by hand.
    View root = inflater.inflate(R.layout.contacts_item_choose_unit_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsItemChooseUnitChildBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block replaces nested ifs: any null lookup breaks out with id already set to
    // that view, and only a complete set reaches the constructor.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the child row's root is not a RelativeLayout.
      return new ContactsItemChooseUnitChildBinding((RelativeLayout) rootView, checkbox, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
