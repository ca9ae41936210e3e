/*
 * Binds the contact row layout by typed, non-null fields for its delete button, name text and name
 * container. The inflate overloads first inflate classzone_contacts_select_person without
 * attaching it and then pass the root to bind. bind looks up each child by id and builds the
 * binding only when all three are found. Otherwise bind throws a NullPointerException naming the
 * first missing id. getRoot returns the outer RelativeLayout, and the adapter's row uses the same
 * ids.
 */
package cn.seldevex.module.classzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.classzone.R;

public final class ClasszoneContactsSelectPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout nameLayout;

  private ClasszoneContactsSelectPersonBinding(@NonNull RelativeLayout rootView,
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
  public static ClasszoneContactsSelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClasszoneContactsSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater; attaching is done by hand below, and a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.classzone_contacts_select_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClasszoneContactsSelectPersonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the view that was not
    // found.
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

      // The root view must be a RelativeLayout, or this cast throws ClassCastException.
      return new ClasszoneContactsSelectPersonBinding((RelativeLayout) rootView, delBtn, name,
          nameLayout);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
