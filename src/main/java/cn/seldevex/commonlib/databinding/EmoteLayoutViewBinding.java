/*
 * Binds emote_layout_view, a RelativeLayout root containing a Button with ID emote_del and a
 * RecyclerView with ID emote_rv. The root is stored twice: the private root field backs getRoot,
 * and the public rootView field points to the same view object, so both give the same layout.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class EmoteLayoutViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button emoteDel;

  @NonNull
  public final RecyclerView emoteRv;

  @NonNull
  public final RelativeLayout rootView;

  private EmoteLayoutViewBinding(@NonNull RelativeLayout root, @NonNull Button emoteDel,
      @NonNull RecyclerView emoteRv, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.emoteDel = emoteDel;
    this.emoteRv = emoteRv;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmoteLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmoteLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the RelativeLayout root rather than parent. A
    // true attachToParent then adds that root to a parent that must be non-null.
    View root = inflater.inflate(R.layout.emote_layout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoteLayoutViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emote_del;
      Button emoteDel = rootView.findViewById(id);
      if (emoteDel == null) {
        break missingId;
      }

      id = R.id.emote_rv;
      RecyclerView emoteRv = rootView.findViewById(id);
      if (emoteRv == null) {
        break missingId;
      }

      // The root view itself fills the rootView field, so no findViewById call is made for it. The
      // cast throws ClassCastException when the root is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new EmoteLayoutViewBinding((RelativeLayout) rootView, emoteDel, emoteRv, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
