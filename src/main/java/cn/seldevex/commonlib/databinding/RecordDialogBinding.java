/*
 * Wraps the record_dialog layout, a LinearLayout root with a volume image and a volume text view,
 * exposed as final fields. inflate creates the views and hands the root to bind, which looks up
 * volume_iv and then volume_tv and builds the binding only if both exist.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;

public final class RecordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView volumeIv;

  @NonNull
  public final TextView volumeTv;

  private RecordDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView volumeIv,
      @NonNull TextView volumeTv) {
    this.rootView = rootView;
    this.volumeIv = volumeIv;
    this.volumeTv = volumeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.record_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.volume_iv;
      ImageView volumeIv = rootView.findViewById(id);
      if (volumeIv == null) {
        break missingId;
      }

      id = R.id.volume_tv;
      TextView volumeTv = rootView.findViewById(id);
      if (volumeTv == null) {
        break missingId;
      }

      // The root cast expects record_dialog's top element to be a LinearLayout. Any other root
      // type throws ClassCastException here.
      return new RecordDialogBinding((LinearLayout) rootView, volumeIv, volumeTv);
    }
    // id names whichever lookup failed first, so when both views are missing only volume_iv is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
