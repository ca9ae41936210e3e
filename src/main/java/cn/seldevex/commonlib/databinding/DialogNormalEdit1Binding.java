/*
 * Holds the views of the dialog_normal_edit1 layout, rooted at a LinearLayout, as final fields.
 * Both inflate overloads lead into bind, which looks up each child by ID and builds the instance
 * only when every lookup succeeds.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class DialogNormalEdit1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView cancleBtn;

  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView titleText;

  private DialogNormalEdit1Binding(@NonNull LinearLayout rootView_, @NonNull TextView cancleBtn,
      @NonNull TextView doneBtn, @NonNull EditText editText, @NonNull TextView titleText) {
    this.rootView_ = rootView_;
    this.cancleBtn = cancleBtn;
    this.doneBtn = doneBtn;
    this.editText = editText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogNormalEdit1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalEdit1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the layout's own root rather than the
    // parent, and bind needs that root. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_normal_edit1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalEdit1Binding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a null lookup breaks out of the block and the exception names
    // that ID. For example, if only done_btn is absent, the message ends with its resource name in
    // package:id/done_btn form.
    missingId: {
      id = R.id.cancle_btn;
      TextView cancleBtn = rootView.findViewById(id);
      if (cancleBtn == null) {
        break missingId;
      }

      id = R.id.done_btn;
      TextView doneBtn = rootView.findViewById(id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four views are found, and it throws
      // ClassCastException for any other root type.
      return new DialogNormalEdit1Binding((LinearLayout) rootView, cancleBtn, doneBtn, editText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
