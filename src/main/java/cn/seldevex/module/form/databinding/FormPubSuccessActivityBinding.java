/*
 * Binds the form_pub_success_activity layout, whose root is a LinearLayout, to four typed child
 * views. It is built either through inflate, which passes the inflated root to bind, or by calling
 * bind directly on an existing root. If any of the four IDs is absent, bind throws
 * NullPointerException and creates no instance.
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

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

/**
 * Every instance holds non-null views, because only bind reaches the private constructor and it
 * does so only after all four lookups succeed.
 */
public final class FormPubSuccessActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout classzoneLl;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final LinearLayout wechatLl;

  private FormPubSuccessActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout classzoneLl, @NonNull TitleView titleView, @NonNull TextView tv,
      @NonNull LinearLayout wechatLl) {
    this.rootView = rootView;
    this.classzoneLl = classzoneLl;
    this.titleView = titleView;
    this.tv = tv;
    this.wechatLl = wechatLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPubSuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPubSuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always returns the layout's own LinearLayout here, never parent; when attachToParent
    // is true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.form_pub_success_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPubSuccessActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in the order classzone_ll, title_view, tv, wechat_ll. If title_view is absent,
    // for example, id is left as R.id.title_view and the exception names that entry.
    missingId: {
      id = R.id.classzone_ll;
      LinearLayout classzoneLl = rootView.findViewById(id);
      if (classzoneLl == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.wechat_ll;
      LinearLayout wechatLl = rootView.findViewById(id);
      if (wechatLl == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind was given a root that is not a LinearLayout.
      return new FormPubSuccessActivityBinding((LinearLayout) rootView, classzoneLl, titleView, tv,
          wechatLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
