/*
 * Binds the dialog_normal1 layout, a LinearLayout holding title and content texts plus cancel and
 * done TextViews. inflate passes the root to bind, which checks cancle_btn, content_tv, done_btn
 * and title_tv in that order and builds the instance only when all four exist.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class DialogNormal1Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView cancleBtn;

  public final TextView contentTv;

  public final TextView doneBtn;

  public final TextView titleTv;

  private DialogNormal1Binding(LinearLayout rootView, TextView cancleBtn,
      TextView contentTv, TextView doneBtn, TextView titleTv) {
    this.rootView = rootView;
    this.cancleBtn = cancleBtn;
    this.contentTv = contentTv;
    this.doneBtn = doneBtn;
    this.titleTv = titleTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogNormal1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNormal1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so the conditional addView is the only attach
    // and the view is never added twice.
    View root = inflater.inflate(R.layout.dialog_normal1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogNormal1Binding bind(View rootView) {
    int id;
    // Each step sets id first and breaks on null, so the message names the first missing view in
    // this order; for example, with title_tv absent but the other three present, it reads "Missing
    // required view with ID: <package>:id/title_tv".
    missingId: {
      id = R.id.cancle_btn;
      TextView cancleBtn = rootView.findViewById(id);
      if (cancleBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.done_btn;
      TextView doneBtn = rootView.findViewById(id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogNormal1Binding((LinearLayout) rootView, cancleBtn, contentTv, doneBtn,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
