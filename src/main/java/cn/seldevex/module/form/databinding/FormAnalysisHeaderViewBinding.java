/*
 * Gives typed access to six children of form_analysis_header_view under a LinearLayout root: a
 * title and four count text views, plus a RelativeLayout holding the uncommitted count. inflate
 * creates the view without attaching, optionally adds it to the parent, then calls bind. bind
 * resolves each child by ID in declaration order and throws a NullPointerException naming the
 * first one missing, so a returned instance always has all six fields set.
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

import cn.seldevex.module.form.R;

@SuppressWarnings("all")
public final class FormAnalysisHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filledNumTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalFillNum;

  @NonNull
  public final RelativeLayout uncommittedLl;

  @NonNull
  public final TextView uncommittedNumTv;

  @NonNull
  public final TextView unfilledNumTv;

  private FormAnalysisHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filledNumTv, @NonNull TextView titleTv, @NonNull TextView totalFillNum,
      @NonNull RelativeLayout uncommittedLl, @NonNull TextView uncommittedNumTv,
      @NonNull TextView unfilledNumTv) {
    this.rootView = rootView;
    this.filledNumTv = filledNumTv;
    this.titleTv = titleTv;
    this.totalFillNum = totalFillNum;
    this.uncommittedLl = uncommittedLl;
    this.uncommittedNumTv = uncommittedNumTv;
    this.unfilledNumTv = unfilledNumTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormAnalysisHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout attributes are not turned into params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormAnalysisHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; attaching is done by hand below.
    View root = inflater.inflate(R.layout.form_analysis_header_view, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws here, because parent is dereferenced without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormAnalysisHeaderViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so the exception after a break names the view that
      // was absent rather than an earlier one.
      id = R.id.filled_num_tv;
      TextView filledNumTv = rootView.findViewById(id);
      if (filledNumTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.total_fill_num;
      TextView totalFillNum = rootView.findViewById(id);
      if (totalFillNum == null) {
        break missingId;
      }

      id = R.id.uncommitted_ll;
      // Typed by assignment: if uncommitted_ll is not a RelativeLayout in the layout, this line
      // throws ClassCastException instead of the missing-view error.
      RelativeLayout uncommittedLl = rootView.findViewById(id);
      if (uncommittedLl == null) {
        break missingId;
      }

      id = R.id.uncommitted_num_tv;
      TextView uncommittedNumTv = rootView.findViewById(id);
      if (uncommittedNumTv == null) {
        break missingId;
      }

      id = R.id.unfilled_num_tv;
      TextView unfilledNumTv = rootView.findViewById(id);
      if (unfilledNumTv == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; no partly bound instance can escape, since the
      // constructor is private and reached only here.
      return new FormAnalysisHeaderViewBinding((LinearLayout) rootView, filledNumTv, titleTv,
          totalFillNum, uncommittedLl, uncommittedNumTv, unfilledNumTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
