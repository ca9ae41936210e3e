/*
 * Gives typed access to the form_commited_user_item row under a LinearLayout root: an arrow icon,
 * a circular avatar, a username text and a submit-time text, plus the root itself exposed as
 * formCommittedUserLl. inflate builds the view detached, attaches it if asked, then calls bind.
 * bind resolves the four children by ID in order and throws a NullPointerException naming the
 * first missing ID.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;
import cn.evrovik.widget.image.CircleImageView;

@SuppressWarnings("all")
public final class FormCommitedUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final LinearLayout formCommittedUserLl;

  @NonNull
  public final TextView formUsernameTv;

  @NonNull
  public final TextView submitTimeTv;

  private FormCommitedUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIv, @NonNull CircleImageView avatarIv,
      @NonNull LinearLayout formCommittedUserLl, @NonNull TextView formUsernameTv,
      @NonNull TextView submitTimeTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.avatarIv = avatarIv;
    this.formCommittedUserLl = formCommittedUserLl;
    this.formUsernameTv = formUsernameTv;
    this.submitTimeTv = submitTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCommitedUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCommitedUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the row itself, so bind can treat
    // it as the root.
    View root = inflater.inflate(R.layout.form_commited_user_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCommitedUserItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      // The type comes from the assignment, so an avatar_iv view of another class throws
      // ClassCastException rather than the missing-view error.
      CircleImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      // This field is the root view itself, so no lookup or null check is needed and id is left
      // unchanged.
      LinearLayout formCommittedUserLl = (LinearLayout) rootView;

      id = R.id.form_username_tv;
      TextView formUsernameTv = rootView.findViewById(id);
      if (formUsernameTv == null) {
        break missingId;
      }

      id = R.id.submit_time_tv;
      TextView submitTimeTv = rootView.findViewById(id);
      if (submitTimeTv == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as formCommittedUserLl, so
      // both fields refer to one view.
      return new FormCommitedUserItemBinding((LinearLayout) rootView, arrowIv, avatarIv,
          formCommittedUserLl, formUsernameTv, submitTimeTv);
    }
    // id still names the last lookup attempted, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
