/*
 * Binds the form_skip_activity layout, which exposes only its ConstraintLayout root and no child
 * views. inflate creates the layout and bind wraps the root.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

import java.util.Objects;

public final class FormSkipActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FormSkipActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSkipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSkipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root, which is the only view this binding
    // keeps.
    View root = inflater.inflate(R.layout.form_skip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSkipActivityBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the only check is that rootView is non-null. A null
    // throws NullPointerException with message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new FormSkipActivityBinding((ConstraintLayout) rootView);
  }
}
