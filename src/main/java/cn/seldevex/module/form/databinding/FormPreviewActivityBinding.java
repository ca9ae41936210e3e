/*
 * Binds the form_preview_activity layout: a RelativeLayout root with eleven children, two of which
 * are custom view classes, TitleView and EnableLinearLayout. Both inflate overloads inflate the
 * layout and pass the tree to bind. bind looks up every child by id and, only when all are found
 * and the root has the right type, calls the private constructor. Otherwise bind throws, so a
 * returned binding always has every field set.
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
import cn.seldevex.module.form.view.EnableLinearLayout;

public final class FormPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backPubLl;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final EnableLinearLayout enableLl;

  @NonNull
  public final TextView endTv;

  @NonNull
  public final LinearLayout formInfoLy;

  @NonNull
  public final TextView formUsernameTv;

  @NonNull
  public final TextView pubTv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, so callers must go through inflate or bind to get an instance.
   */
  private FormPreviewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backPubLl, @NonNull TextView backTv, @NonNull RelativeLayout bottomRl,
      @NonNull EnableLinearLayout enableLl, @NonNull TextView endTv,
      @NonNull LinearLayout formInfoLy, @NonNull TextView formUsernameTv, @NonNull TextView pubTv,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.backPubLl = backPubLl;
    this.backTv = backTv;
    this.bottomRl = bottomRl;
    this.enableLl = enableLl;
    this.endTv = endTv;
    this.formInfoLy = formInfoLy;
    this.formUsernameTv = formUsernameTv;
    this.pubTv = pubTv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.titleView = titleView;
  }

  /**
   * Returns the RelativeLayout passed to bind, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the return value as the inflated root. With true,
    // LayoutInflater.inflate would return parent, and bind would search the wrong tree. Passing
    // parent still resolves the root's layout attributes against it.
    View root = inflater.inflate(R.layout.form_preview_activity, parent, false);
    // A true attachToParent dereferences parent, so the caller must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPreviewActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The eleven ids are checked in declaration order and the first null ends the search. If
    // back_tv and pub_tv were both missing, the message would name back_tv.
    missingId: {
      id = R.id.back_pub_ll;
      LinearLayout backPubLl = rootView.findViewById(id);
      if (backPubLl == null) {
        break missingId;
      }

      id = R.id.back_tv;
      TextView backTv = rootView.findViewById(id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.bottom_rl;
      RelativeLayout bottomRl = rootView.findViewById(id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.enable_ll;
      // The declared type fixes the expected class. A view with this id that is not an
      // EnableLinearLayout throws ClassCastException at this assignment instead of reaching the
      // null check.
      EnableLinearLayout enableLl = rootView.findViewById(id);
      if (enableLl == null) {
        break missingId;
      }

      id = R.id.end_tv;
      TextView endTv = rootView.findViewById(id);
      if (endTv == null) {
        break missingId;
      }

      id = R.id.form_info_ly;
      LinearLayout formInfoLy = rootView.findViewById(id);
      if (formInfoLy == null) {
        break missingId;
      }

      id = R.id.form_username_tv;
      TextView formUsernameTv = rootView.findViewById(id);
      if (formUsernameTv == null) {
        break missingId;
      }

      id = R.id.pub_tv;
      TextView pubTv = rootView.findViewById(id);
      if (pubTv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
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

      // The root cast throws ClassCastException unless the tree's top view is a RelativeLayout.
      return new FormPreviewActivityBinding((RelativeLayout) rootView, backPubLl, backTv, bottomRl,
          enableLl, endTv, formInfoLy, formUsernameTv, pubTv, subTitleTv, titleTv, titleView);
    }
    // Reached only via a break, with id holding the failed lookup's id. getResourceName turns that
    // id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
