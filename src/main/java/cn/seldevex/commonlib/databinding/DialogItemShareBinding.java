/*
 * Binds the dialog_item_share layout, whose root is a LinearLayout, to its one required TextView
 * named text. inflate creates the tree and delegates to bind, which either returns the wrapper or
 * throws naming the missing id.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class DialogItemShareBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView text;

  private DialogItemShareBinding(LinearLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays unattached.
   */
  public static DialogItemShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogItemShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogItemShareBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only when text was found; the cast assumes the layout's root is a LinearLayout and
      // throws ClassCastException otherwise.
      return new DialogItemShareBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
