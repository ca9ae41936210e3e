/*
 * Gives typed access to six children of export_form_data_activity under a LinearLayout root: a
 * TitleView, a title text, a file row with its path text, and two download text views. inflate
 * builds the view detached, attaches it if asked, then calls bind. bind looks up each child in
 * declaration order and throws a NullPointerException naming the first ID it cannot find. An
 * instance exists only after all six are resolved.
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

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

@SuppressWarnings("all")
public final class ExportFormDataActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadToPhoneTv;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final TextView filePathTv;

  @NonNull
  public final RelativeLayout fileRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TitleView titleView;

  private ExportFormDataActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadToPhoneTv, @NonNull TextView downloadTv,
      @NonNull TextView filePathTv, @NonNull RelativeLayout fileRl, @NonNull TextView titleTv,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.downloadToPhoneTv = downloadToPhoneTv;
    this.downloadTv = downloadTv;
    this.filePathTv = filePathTv;
    this.fileRl = fileRl;
    this.titleTv = titleTv;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportFormDataActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A one-argument convenience for callers that set the root as content themselves; no parent is
    // involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportFormDataActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.export_form_data_activity, parent, false);
    // With attachToParent true the parent must be non-null, since addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportFormDataActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a break happens it still holds the ID that
      // failed.
      id = R.id.download_to_phone_tv;
      TextView downloadToPhoneTv = rootView.findViewById(id);
      if (downloadToPhoneTv == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = rootView.findViewById(id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.file_path_tv;
      TextView filePathTv = rootView.findViewById(id);
      if (filePathTv == null) {
        break missingId;
      }

      id = R.id.file_rl;
      // findViewById infers its return type from the assignment, so a file_rl view that is not a
      // RelativeLayout throws ClassCastException here, not the missing-view error.
      RelativeLayout fileRl = rootView.findViewById(id);
      if (fileRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; the private constructor ensures every public
      // field is non-null once construction succeeds.
      return new ExportFormDataActivityBinding((LinearLayout) rootView, downloadToPhoneTv,
          downloadTv, filePathTv, fileRl, titleTv, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
