/*
 * Binds the socre_activity_stu_open layout, exposing two parallel groups under a TitleView:
 * not_open_layout with not_open_rv and not_open_title, and open_layout with open_rv and
 * open_title. The constructor is private, so construction goes through inflate or bind only, and
 * bind checks every one of the seven ids before building the object. A layout lacking any of them
 * ends in a NullPointerException carrying that id's resource name rather than a binding with null
 * fields.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.score.R;

public final class SocreActivityStuOpenBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the nested layouts and lists below are found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notOpenLayout;

  @NonNull
  public final RecyclerView notOpenRv;

  @NonNull
  public final TextView notOpenTitle;

  @NonNull
  public final LinearLayout openLayout;

  @NonNull
  public final RecyclerView openRv;

  @NonNull
  public final TextView openTitle;

  @NonNull
  public final TitleView titleView;

  private SocreActivityStuOpenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notOpenLayout, @NonNull RecyclerView notOpenRv,
      @NonNull TextView notOpenTitle, @NonNull LinearLayout openLayout,
      @NonNull RecyclerView openRv, @NonNull TextView openTitle, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.notOpenLayout = notOpenLayout;
    this.notOpenRv = notOpenRv;
    this.notOpenTitle = notOpenTitle;
    this.openLayout = openLayout;
    this.openRv = openRv;
    this.openTitle = openTitle;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocreActivityStuOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocreActivityStuOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is the layout root. Adding it to the parent
    // afterwards when attachToParent is true gives the same view tree as attaching during
    // inflation.
    View root = inflater.inflate(R.layout.socre_activity_stu_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocreActivityStuOpenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id that failed,
    // for example R.id.open_rv when the three not_open views and open_layout were found.
    missingId: {
      id = R.id.not_open_layout;
      LinearLayout notOpenLayout = rootView.findViewById(id);
      if (notOpenLayout == null) {
        break missingId;
      }

      id = R.id.not_open_rv;
      RecyclerView notOpenRv = rootView.findViewById(id);
      if (notOpenRv == null) {
        break missingId;
      }

      id = R.id.not_open_title;
      TextView notOpenTitle = rootView.findViewById(id);
      if (notOpenTitle == null) {
        break missingId;
      }

      id = R.id.open_layout;
      LinearLayout openLayout = rootView.findViewById(id);
      if (openLayout == null) {
        break missingId;
      }

      id = R.id.open_rv;
      RecyclerView openRv = rootView.findViewById(id);
      if (openRv == null) {
        break missingId;
      }

      id = R.id.open_title;
      TextView openTitle = rootView.findViewById(id);
      if (openTitle == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; getRoot relies on this type.
      return new SocreActivityStuOpenBinding((LinearLayout) rootView, notOpenLayout, notOpenRv,
          notOpenTitle, openLayout, openRv, openTitle, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
