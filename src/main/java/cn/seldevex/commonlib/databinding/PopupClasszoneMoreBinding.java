/*
 * Wraps the popup_classzone_more layout, whose LinearLayout root holds complain and delete text
 * views and a divider, and exposes those views as final fields. Both inflate overloads inflate the
 * layout without attaching it, add it to the parent only when asked, and then pass the root to
 * bind. bind resolves each child by id or throws. The constructor is private, so bind is the only
 * way to get an instance.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class PopupClasszoneMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classzoneBtnComplain;

  @NonNull
  public final TextView classzoneBtnDelete;

  @NonNull
  public final LinearLayout llPopupView;

  @NonNull
  public final View popupViewDivideLine;

  private PopupClasszoneMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView classzoneBtnComplain, @NonNull TextView classzoneBtnDelete,
      @NonNull LinearLayout llPopupView, @NonNull View popupViewDivideLine) {
    this.rootView = rootView;
    this.classzoneBtnComplain = classzoneBtnComplain;
    this.classzoneBtnDelete = classzoneBtnDelete;
    this.llPopupView = llPopupView;
    this.popupViewDivideLine = popupViewDivideLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupClasszoneMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupClasszoneMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent can still supply layout
    // params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.popup_classzone_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupClasszoneMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.classzone_btn_complain;
      TextView classzoneBtnComplain = rootView.findViewById(id);
      if (classzoneBtnComplain == null) {
        break missingId;
      }

      id = R.id.classzone_btn_delete;
      TextView classzoneBtnDelete = rootView.findViewById(id);
      if (classzoneBtnDelete == null) {
        break missingId;
      }

      // llPopupView is the root itself rather than a child lookup, so it and getRoot return the
      // same LinearLayout. The cast throws ClassCastException if the root is any other view type.
      LinearLayout llPopupView = (LinearLayout) rootView;

      id = R.id.popup_view_divide_line;
      View popupViewDivideLine = rootView.findViewById(id);
      if (popupViewDivideLine == null) {
        break missingId;
      }

      return new PopupClasszoneMoreBinding((LinearLayout) rootView, classzoneBtnComplain,
          classzoneBtnDelete, llPopupView, popupViewDivideLine);
    }
    // For example, if the delete view is absent, id still holds R.id.classzone_btn_delete and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
