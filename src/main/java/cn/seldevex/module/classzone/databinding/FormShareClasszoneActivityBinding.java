/*
 * Gives typed, non-null access to the form share screen's views: the text input, form title,
 * publish label, unit list and title bar. inflate loads form_share_classzone_activity unattached,
 * adds it to the parent only if asked to, then hands the root to bind. bind looks up the five
 * children in a fixed order and constructs the binding once all are found. If any lookup returns
 * null, it throws a NullPointerException naming that view's resource id.
 * FormShareClasszoneActivity reads contentTv for the share text, writes the title into
 * formTitleTv, fills recyclerView and listens on titleView's right click. pubTv is only bound
 * here.
 */
package cn.seldevex.module.classzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.classzone.R;

public final class FormShareClasszoneActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentTv;

  @NonNull
  public final TextView formTitleTv;

  @NonNull
  public final TextView pubTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleView titleView;

  private FormShareClasszoneActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contentTv, @NonNull TextView formTitleTv, @NonNull TextView pubTv,
      @NonNull RecyclerView recyclerView, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.formTitleTv = formTitleTv;
    this.pubTv = pubTv;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormShareClasszoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormShareClasszoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the layout's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.form_share_classzone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormShareClasszoneActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id first, so a break from any check leaves the id of the missing
    // view.
    missingId: {
      id = R.id.content_tv;
      EditText contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.form_title_tv;
      TextView formTitleTv = rootView.findViewById(id);
      if (formTitleTv == null) {
        break missingId;
      }

      // Checked even though the screen never reads pubTv, so a layout without it still fails here.
      id = R.id.pub_tv;
      TextView pubTv = rootView.findViewById(id);
      if (pubTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to work.
      return new FormShareClasszoneActivityBinding((LinearLayout) rootView, contentTv, formTitleTv,
          pubTv, recyclerView, titleView);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
