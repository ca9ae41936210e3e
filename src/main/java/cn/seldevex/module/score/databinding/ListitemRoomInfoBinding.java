/*
 * Binds the listitem_room_info layout, whose root LinearLayout is held both as the private root
 * and as the public roomLl. bind finds one EditText by id room_type and throws a
 * NullPointerException naming it if absent.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.score.R;

public final class ListitemRoomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same instance as rootView, so roomLl and getRoot refer to one view.
   */
  @NonNull
  public final LinearLayout roomLl;

  @NonNull
  public final EditText roomType;

  private ListitemRoomInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout roomLl,
      @NonNull EditText roomType) {
    this.rootView = rootView;
    this.roomLl = roomLl;
    this.roomType = roomType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so that bind receives the root. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.listitem_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRoomInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting the root instead of a lookup, so this step cannot trigger the missing-id
      // path. It throws ClassCastException if the root is another type.
      LinearLayout roomLl = (LinearLayout) rootView;

      id = R.id.room_type;
      // The only lookup, so any failure reports room_type.
      EditText roomType = (EditText) rootView.findViewById(id);
      if (roomType == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as roomLl.
      return new ListitemRoomInfoBinding((LinearLayout) rootView, roomLl, roomType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
