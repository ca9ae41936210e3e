/*
 * Binds item_adapter_null, a LinearLayout root with no child fields, so the instance carries only
 * the root returned by getRoot. Unlike the other bindings here, bind performs no ID lookups and
 * only checks its argument for null.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class ItemAdapterNullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAdapterNullBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdapterNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdapterNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_adapter_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdapterNullBinding bind(@NonNull View rootView) {
    // A null argument throws NullPointerException with the message rootView before the cast is
    // reached. A root that is not a LinearLayout throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAdapterNullBinding((LinearLayout) rootView);
  }
}
