/*
 * Wraps the template_new_item layout, whose root is a LinearLayout, and gives typed access to its
 * add icon and its RelativeLayout container. The layout is inflated or an existing view is bound,
 * and each required child is looked up by id; a missing child fails at once.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

public final class TemplateNewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formAddIv;

  @NonNull
  public final RelativeLayout formAddLl;

  private TemplateNewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView formAddIv,
      @NonNull RelativeLayout formAddLl) {
    this.rootView = rootView;
    this.formAddIv = formAddIv;
    this.formAddLl = formAddLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, which keeps the parent's layout params, and is added
    // to the parent only when attachToParent is set.
    View root = inflater.inflate(R.layout.template_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateNewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup leaves its id in id before checking it, so breaking out of this block names the
    // exact child that was missing.
    missingId: {
      id = R.id.form_add_iv;
      ImageView formAddIv = rootView.findViewById(id);
      if (formAddIv == null) {
        break missingId;
      }

      id = R.id.form_add_ll;
      RelativeLayout formAddLl = rootView.findViewById(id);
      if (formAddLl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given this layout's root view and not an
      // inner child.
      return new TemplateNewItemBinding((LinearLayout) rootView, formAddIv, formAddLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
