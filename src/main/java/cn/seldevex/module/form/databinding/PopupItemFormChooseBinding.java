/*
 * Binds the popup_item_form_choose layout, a RelativeLayout root holding one TextView exposed as
 * name. inflate creates the layout and passes its root to bind. bind finds that TextView by ID and
 * returns the binding, or throws a NullPointerException naming the ID when it is missing.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

public final class PopupItemFormChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  private PopupItemFormChooseBinding(@NonNull RelativeLayout rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupItemFormChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupItemFormChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this item's root. addView performs any attaching.
    View root = inflater.inflate(R.layout.popup_item_form_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupItemFormChooseBinding bind(@NonNull View rootView) {
    // On the first missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.name;
      // The lookup is typed as TextView, so another view class under this ID throws
      // ClassCastException.
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new PopupItemFormChooseBinding((RelativeLayout) rootView, name);
    }
    // With a single lookup, the message can only name the name ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
