/*
 * Binds the form_every_day_analysis_header_view layout. Its LinearLayout root carries eleven
 * required views: five TextViews, an ImageView, a RelativeLayout and three CircleImageView fields.
 * The inflate overloads produce the view tree and pass it to bind. bind resolves all eleven IDs in
 * order and constructs the instance in one call. A missing view aborts the whole binding with a
 * NullPointerException naming its resource, so a returned instance never holds a null field.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;
import cn.evrovik.widget.image.CircleImageView;

public final class FormEveryDayAnalysisHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView formDestUnitsTv;

  @NonNull
  public final TextView formEndTimeTv;

  @NonNull
  public final TextView formPubTimeTv;

  /**
   * rankIv1, rankIv2 and rankIv3 are three separate required lookups. A layout lacking any one of
   * them fails to bind, even if the other two are present.
   */
  @NonNull
  public final CircleImageView rankIv1;

  @NonNull
  public final CircleImageView rankIv2;

  @NonNull
  public final CircleImageView rankIv3;

  @NonNull
  public final RelativeLayout rankRl;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalFillNumTv;

  /**
   * The parameters are only stored; bind has already checked each one for null before calling
   * here.
   */
  private FormEveryDayAnalysisHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIv, @NonNull TextView formDestUnitsTv,
      @NonNull TextView formEndTimeTv, @NonNull TextView formPubTimeTv,
      @NonNull CircleImageView rankIv1, @NonNull CircleImageView rankIv2,
      @NonNull CircleImageView rankIv3, @NonNull RelativeLayout rankRl,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull TextView totalFillNumTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.formDestUnitsTv = formDestUnitsTv;
    this.formEndTimeTv = formEndTimeTv;
    this.formPubTimeTv = formPubTimeTv;
    this.rankIv1 = rankIv1;
    this.rankIv2 = rankIv2;
    this.rankIv3 = rankIv3;
    this.rankRl = rankRl;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.totalFillNumTv = totalFillNumTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return to LinearLayout, so callers can use LinearLayout methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static FormEveryDayAnalysisHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller is responsible for inserting getRoot() into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEveryDayAnalysisHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout itself. parent, when given, only supplies
    // layout params, and addView attaches on request, throwing if parent is null.
    View root = inflater.inflate(R.layout.form_every_day_analysis_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEveryDayAnalysisHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view, and id records which one it was. If rank_iv2 and
    // title_tv are both missing, the loop breaks at rank_iv2, and the message ends in
    // package:id/rank_iv2.
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.form_dest_units_tv;
      TextView formDestUnitsTv = rootView.findViewById(id);
      if (formDestUnitsTv == null) {
        break missingId;
      }

      id = R.id.form_end_time_tv;
      TextView formEndTimeTv = rootView.findViewById(id);
      if (formEndTimeTv == null) {
        break missingId;
      }

      id = R.id.form_pub_time_tv;
      TextView formPubTimeTv = rootView.findViewById(id);
      if (formPubTimeTv == null) {
        break missingId;
      }

      id = R.id.rank_iv1;
      // The result is assigned to a CircleImageView local, so a view of a different class under
      // rank_iv1 fails with ClassCastException, not the missing-view error.
      CircleImageView rankIv1 = rootView.findViewById(id);
      if (rankIv1 == null) {
        break missingId;
      }

      id = R.id.rank_iv2;
      CircleImageView rankIv2 = rootView.findViewById(id);
      if (rankIv2 == null) {
        break missingId;
      }

      id = R.id.rank_iv3;
      CircleImageView rankIv3 = rootView.findViewById(id);
      if (rankIv3 == null) {
        break missingId;
      }

      id = R.id.rank_rl;
      RelativeLayout rankRl = rootView.findViewById(id);
      if (rankRl == null) {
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

      id = R.id.total_fill_num_tv;
      TextView totalFillNumTv = rootView.findViewById(id);
      if (totalFillNumTv == null) {
        break missingId;
      }

      // Runs only when all eleven lookups have succeeded; the root must be a LinearLayout for the
      // cast to work.
      return new FormEveryDayAnalysisHeaderViewBinding((LinearLayout) rootView, arrowIv,
          formDestUnitsTv, formEndTimeTv, formPubTimeTv, rankIv1, rankIv2, rankIv3, rankRl,
          subTitleTv, titleTv, totalFillNumTv);
    }
    // Converts the failed numeric ID into its resource name for the message. This needs the ID to
    // exist in rootView's resources, which holds for the R.id constants used above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
