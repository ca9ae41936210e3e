/*
 * Binds the dialog_normal_list1 layout: a LinearLayout root plus a cancel RelativeLayout, a
 * divider, a RecyclerView, a RelativeLayout with ID root_view and a title TextView. Two rootView
 * names coexist. The private rootView_ field is the top-level LinearLayout that getRoot returns,
 * while the public rootView field is the nested RelativeLayout found by ID.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class DialogNormalList1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RelativeLayout cancelBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleTv;

  private DialogNormalList1Binding(@NonNull LinearLayout rootView_,
      @NonNull RelativeLayout cancelBtn, @NonNull View divider, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootView, @NonNull TextView titleTv) {
    this.rootView_ = rootView_;
    this.cancelBtn = cancelBtn;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogNormalList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself. When attachToParent is
    // true, the root is added afterwards, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_normal_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalList1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves the ID of the first
    // missing view. For example, a layout that has cancel_btn but lacks divider produces a message
    // naming divider.
    missingId: {
      id = R.id.cancel_btn;
      RelativeLayout cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Inside bind the names are swapped: rootView is the method's argument, and this local
      // rootView_ holds the nested child that becomes the public rootView field.
      RelativeLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogNormalList1Binding((LinearLayout) rootView, cancelBtn, divider, recyclerView,
          rootView_, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
