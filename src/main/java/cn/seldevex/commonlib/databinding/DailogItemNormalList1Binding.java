/*
 * Binds the dailog_item_normal_list1 layout, exposing a plain divider View and an item TextView.
 * inflate(inflater) passes a null parent and false, producing a detached root; bind then looks up
 * divider before item and throws if either is absent.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class DailogItemNormalList1Binding implements ViewBinding {
  private final RelativeLayout rootView;

  public final View divider;

  public final TextView item;

  private DailogItemNormalList1Binding(RelativeLayout rootView, View divider,
      TextView item) {
    this.rootView = rootView;
    this.divider = divider;
    this.item = item;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DailogItemNormalList1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DailogItemNormalList1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dailog_item_normal_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DailogItemNormalList1Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item;
      TextView item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      return new DailogItemNormalList1Binding((RelativeLayout) rootView, divider, item);
    }
    // getResourceName turns the failing id into its full resource name, so a missing item view
    // yields "Missing required view with ID: <package>:id/item"; the error is an unchecked
    // NullPointerException, so callers are not forced to handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
