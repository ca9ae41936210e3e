/*
 * Binds the form_info_activity layout: a RelativeLayout root with seven children, including the
 * shared TitleView, a ScrollView and a LinearLayout. The two inflate overloads inflate the layout
 * and delegate to bind. bind resolves each child by id and constructs the wrapper. Any missing id
 * ends in a NullPointerException naming the first id that was not found. The wrapper keeps
 * references only, so reading its fields after the views change returns the same objects.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

public final class FormInfoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final LinearLayout formInfoLy;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, and reached only from bind once all seven lookups have succeeded.
   */
  private FormInfoActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView commitTv,
      @NonNull LinearLayout formInfoLy, @NonNull ScrollView scrollView,
      @NonNull TextView subTitleTv, @NonNull TextView timeTv, @NonNull TextView titleTv,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.commitTv = commitTv;
    this.formInfoLy = formInfoLy;
    this.scrollView = scrollView;
    this.subTitleTv = subTitleTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
    this.titleView = titleView;
  }

  /**
   * The root is the RelativeLayout that bind was called with.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters are left for whatever container later
    // receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflate so that inflate returns the layout's own root, which bind
    // needs. Passing parent still resolves the root's layout attributes.
    View root = inflater.inflate(R.layout.form_info_activity, parent, false);
    // When this is true, parent is dereferenced, so it cannot be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInfoActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookup order is commit_tv, form_info_ly, scroll_view, sub_title_tv, time_tv, title_tv,
    // title_view. If commit_tv and title_view were both missing, only commit_tv would be reported.
    missingId: {
      id = R.id.commit_tv;
      TextView commitTv = rootView.findViewById(id);
      if (commitTv == null) {
        break missingId;
      }

      id = R.id.form_info_ly;
      LinearLayout formInfoLy = rootView.findViewById(id);
      if (formInfoLy == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.title_view;
      // findViewById infers TitleView from the assignment, so a view with this id of another class
      // throws ClassCastException rather than returning null.
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even though every child
      // lookup passed.
      return new FormInfoActivityBinding((RelativeLayout) rootView, commitTv, formInfoLy,
          scrollView, subTitleTv, timeTv, titleTv, titleView);
    }
    // Entered only through a break. The failed id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
