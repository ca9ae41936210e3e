/*
 * Wraps an inflated form_received_item layout, a LinearLayout root holding five TextViews, and
 * exposes each child as a public final field so callers skip their own lookups. Both inflate
 * overloads load the layout and pass its root to bind. bind can also be called directly on a view
 * inflated elsewhere. It resolves every child by ID in a fixed order and builds the instance
 * through the private constructor. A missing child ends binding with a NullPointerException, so
 * each field is non-null once an instance exists.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

public final class FormReceivedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formEndTimeTv;

  @NonNull
  public final TextView formPubTimeTv;

  @NonNull
  public final TextView formSubmitStatusTv;

  @NonNull
  public final TextView formTitleTv;

  @NonNull
  public final TextView formUsernameTv;

  private FormReceivedItemBinding(@NonNull LinearLayout rootView, @NonNull TextView formEndTimeTv,
      @NonNull TextView formPubTimeTv, @NonNull TextView formSubmitStatusTv,
      @NonNull TextView formTitleTv, @NonNull TextView formUsernameTv) {
    this.rootView = rootView;
    this.formEndTimeTv = formEndTimeTv;
    this.formPubTimeTv = formPubTimeTv;
    this.formSubmitStatusTv = formSubmitStatusTv;
    this.formTitleTv = formTitleTv;
    this.formUsernameTv = formUsernameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormReceivedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the new root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormReceivedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is asked for. With true, inflate would
    // return the parent instead of the new root, and bind would then search from the wrong view.
    // The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.form_received_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormReceivedItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.form_end_time_tv;
      // findViewById returns a View subtype by inference. If the layout gives this ID to something
      // other than a TextView, the assignment throws ClassCastException rather than breaking out.
      TextView formEndTimeTv = rootView.findViewById(id);
      if (formEndTimeTv == null) {
        break missingId;
      }

      id = R.id.form_pub_time_tv;
      TextView formPubTimeTv = rootView.findViewById(id);
      if (formPubTimeTv == null) {
        break missingId;
      }

      id = R.id.form_submit_status_tv;
      TextView formSubmitStatusTv = rootView.findViewById(id);
      if (formSubmitStatusTv == null) {
        break missingId;
      }

      id = R.id.form_title_tv;
      TextView formTitleTv = rootView.findViewById(id);
      if (formTitleTv == null) {
        break missingId;
      }

      id = R.id.form_username_tv;
      TextView formUsernameTv = rootView.findViewById(id);
      if (formUsernameTv == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or it throws ClassCastException.
      return new FormReceivedItemBinding((LinearLayout) rootView, formEndTimeTv, formPubTimeTv,
          formSubmitStatusTv, formTitleTv, formUsernameTv);
    }
    // getResourceName returns the package:id/entry form. For example, a missing form_title_tv
    // gives a message ending in id/form_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
