/*
 * Binds the listitem_order_info layout. Its root LinearLayout is exposed twice, as the private
 * root and as the public guestLayout, and one EditText is found by id guest_name. bind fails with
 * a NullPointerException naming guest_name if that view is absent.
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

public final class ListitemOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * guestLayout is the same object as the root, not a separate child. Changes made through it
   * affect getRoot's view.
   */
  @NonNull
  public final LinearLayout guestLayout;

  @NonNull
  public final EditText guestName;

  private ListitemOrderInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout guestLayout, @NonNull EditText guestName) {
    this.rootView = rootView;
    this.guestLayout = guestLayout;
    this.guestName = guestName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the layout root. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.listitem_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOrderInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // guestLayout is taken from the root by cast rather than looked up, so it can never be
      // missing. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout guestLayout = (LinearLayout) rootView;

      id = R.id.guest_name;
      // The cast requires guest_name to be an EditText or a subclass.
      EditText guestName = (EditText) rootView.findViewById(id);
      if (guestName == null) {
        break missingId;
      }

      // Both the root and guestLayout are passed, and they reference the same view.
      return new ListitemOrderInfoBinding((LinearLayout) rootView, guestLayout, guestName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
