/*
 * Binds the form_remind_item layout, a RelativeLayout root with a CircleImageView, a TextView and
 * a LinearLayout, and exposes them as public final fields. inflate creates the layout and passes
 * the root to bind. bind checks the three IDs in order and either builds the binding or throws a
 * NullPointerException naming the first one absent.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;
import cn.evrovik.widget.image.CircleImageView;

public final class FormRemindItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final TextView formUsernameTv;

  @NonNull
  public final LinearLayout userInfoLl;

  private FormRemindItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarIv, @NonNull TextView formUsernameTv,
      @NonNull LinearLayout userInfoLl) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.formUsernameTv = formUsernameTv;
    this.userInfoLl = userInfoLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRemindItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params must come from wherever the root is later
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRemindItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this item's root. addView attaches it when
    // asked.
    View root = inflater.inflate(R.layout.form_remind_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRemindItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.avatar_iv;
      // The lookup's type comes from the variable, so a view of another class under avatar_iv
      // throws ClassCastException here.
      CircleImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.form_username_tv;
      TextView formUsernameTv = rootView.findViewById(id);
      if (formUsernameTv == null) {
        break missingId;
      }

      id = R.id.user_info_ll;
      LinearLayout userInfoLl = rootView.findViewById(id);
      if (userInfoLl == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout.
      return new FormRemindItemBinding((RelativeLayout) rootView, avatarIv, formUsernameTv,
          userInfoLl);
    }
    // Only the first missing ID in lookup order reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
