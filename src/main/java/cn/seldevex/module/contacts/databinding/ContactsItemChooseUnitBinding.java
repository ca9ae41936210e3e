/*
 * Binds the row layout used for school entries in the unit chooser, exposing its checkbox and name
 * text. The inflate overloads build the row and hand its root to bind, which requires both views
 * and throws when either is absent.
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

public final class ContactsItemChooseUnitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView nameTv;

  private ContactsItemChooseUnitBinding(@NonNull RelativeLayout rootView,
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
  public static ContactsItemChooseUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent ignores the root's layout_ attributes, so list adapters usually
    // call the three-argument form instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsItemChooseUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never passed to the inflater, which keeps the returned view equal to the row root.
    // An attach request is done by hand afterwards.
    View root = inflater.inflate(R.layout.contacts_item_choose_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsItemChooseUnitBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being searched for, so a failed lookup breaks out with the exact id
    // to report.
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

      // The row root must be a RelativeLayout for this cast to succeed.
      return new ContactsItemChooseUnitBinding((RelativeLayout) rootView, checkbox, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
