/*
 * Binds the dialog_middle_list1 layout to its single RecyclerView. Callers get the binding from
 * inflate or bind; bind confirms recycler_view exists under the root and otherwise throws
 * NullPointerException naming it.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class DialogMiddleList1Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  private DialogMiddleList1Binding(LinearLayout rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogMiddleList1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMiddleList1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_middle_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMiddleList1Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      // findViewById searches the root and its descendants, and the result is assigned to
      // RecyclerView without a check, so a view with that id of another type would fail here with
      // ClassCastException.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogMiddleList1Binding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
