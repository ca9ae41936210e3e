/*
 * Binds the listitem_content_row layout, a LinearLayout holding a FrameLayout and a nested
 * RecyclerView. inflate creates the tree, and bind checks both children by id before wrapping
 * them, throwing a NullPointerException that names the first id not found.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.score.R;

public final class ListitemContentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id first_column_item. Its cast requires that view to be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final FrameLayout firstColumnItem;

  /**
   * A RecyclerView inside the row, resolved by id recycler_line_list within this row only. Each
   * bound row therefore gets its own instance.
   */
  @NonNull
  public final RecyclerView recyclerLineList;

  private ListitemContentRowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout firstColumnItem, @NonNull RecyclerView recyclerLineList) {
    this.rootView = rootView;
    this.firstColumnItem = firstColumnItem;
    this.recyclerLineList = recyclerLineList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemContentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. For rows handed to a RecyclerView, attachToParent must
    // be false because the RecyclerView adds the view itself.
    View root = inflater.inflate(R.layout.listitem_content_row, parent, false);
    // Passing true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemContentRowBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups in order. If both views are missing, only first_column_item is reported.
    missingId: {
      id = R.id.first_column_item;
      FrameLayout firstColumnItem = (FrameLayout) rootView.findViewById(id);
      if (firstColumnItem == null) {
        break missingId;
      }

      id = R.id.recycler_line_list;
      RecyclerView recyclerLineList = (RecyclerView) rootView.findViewById(id);
      if (recyclerLineList == null) {
        break missingId;
      }

      return new ListitemContentRowBinding((LinearLayout) rootView, firstColumnItem,
          recyclerLineList);
    }
    // getResourceName turns the failing id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
