/*
 * Binds the selected-entry row layout, exposing its delete icon, name text and the layout around
 * the name. ContactsResultAdapter fills the same row by id through its view holder, and bind here
 * insists all three ids exist, whatever the caller uses.
 */
package cn.seldevex.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.contacts.R;

public final class ContactsSelectPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout nameLayout;

  private ContactsSelectPersonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delBtn,
      @NonNull TextView name, @NonNull RelativeLayout nameLayout) {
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
  public static ContactsSelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the row root rather than the parent.
    // Attaching, when requested, happens on the next line.
    View root = inflater.inflate(R.layout.contacts_select_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsSelectPersonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order, so if several views are absent the exception names only the
    // first one checked.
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

      // The root view must be a RelativeLayout for this cast to succeed.
      return new ContactsSelectPersonBinding((RelativeLayout) rootView, delBtn, name, nameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
