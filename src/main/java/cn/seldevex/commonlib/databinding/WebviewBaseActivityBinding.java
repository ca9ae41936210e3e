/*
 * Binds the webview_base_activity layout, a RelativeLayout root with an error image, an error
 * container, a progress bar, a TitleView and an AdvancedWebView, to final fields. inflate builds
 * the view tree detached, attaches it to the parent only when asked, and passes it to bind. bind
 * resolves the five ids in order and throws NullPointerException naming the first absent one, so
 * every field of a returned binding is non-null.
 */
package cn.seldevex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.R;
import cn.seldevex.commonlib.view.TitleView;
import cn.evrovik.widget.webview.AdvancedWebView;

public final class WebviewBaseActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView errorIv;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final AdvancedWebView webview;

  private WebviewBaseActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView errorIv,
      @NonNull LinearLayout errorLayout, @NonNull ProgressBar progressBar,
      @NonNull TitleView titleView, @NonNull AdvancedWebView webview) {
    this.rootView = rootView;
    this.errorIv = errorIv;
    this.errorLayout = errorLayout;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return an unattached root with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView below is called on it
    // without a check.
    View root = inflater.inflate(R.layout.webview_base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewBaseActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.error_iv;
      ImageView errorIv = rootView.findViewById(id);
      if (errorIv == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.webview;
      // The assignment casts whatever view carries the webview id to AdvancedWebView, and throws
      // ClassCastException if the layout uses another view class.
      AdvancedWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new WebviewBaseActivityBinding((RelativeLayout) rootView, errorIv, errorLayout,
          progressBar, titleView, webview);
    }
    // For example, with the progress bar present but title_view missing, id holds R.id.title_view
    // when the block is left, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
