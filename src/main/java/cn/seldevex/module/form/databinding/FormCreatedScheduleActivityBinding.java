/*
 * Binds the form_created_schedule_activity layout, a LinearLayout root holding a header, a
 * recycler_view, a title_view and three numbered groups of views. Each group shares a digit suffix
 * in its ids and field names: top_layoutN, head_ivN, name_tvN, numN and filled_count_tvN, for N
 * from 1 to 3. Code that drives the three groups picks fields by that suffix. inflate builds the
 * tree, and bind checks all eighteen ids before the private constructor stores them, so no
 * instance exists with a missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;
import cn.evrovik.widget.image.CircleImageView;

public final class FormCreatedScheduleActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filledCountTv1;

  @NonNull
  public final TextView filledCountTv2;

  @NonNull
  public final TextView filledCountTv3;

  /**
   * These three fields are typed as CircleImageView rather than ImageView, so the layout must
   * declare that class, or a subclass of it, for head_iv1 to head_iv3.
   */
  @NonNull
  public final CircleImageView headIv1;

  @NonNull
  public final CircleImageView headIv2;

  @NonNull
  public final CircleImageView headIv3;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView nameTv1;

  @NonNull
  public final TextView nameTv2;

  @NonNull
  public final TextView nameTv3;

  @NonNull
  public final TextView num1;

  @NonNull
  public final TextView num2;

  @NonNull
  public final TextView num3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RelativeLayout topLayout1;

  @NonNull
  public final RelativeLayout topLayout2;

  @NonNull
  public final RelativeLayout topLayout3;

  /**
   * Takes nineteen positional parameters: the root first, then the views in the same alphabetical
   * id order that bind uses.
   */
  private FormCreatedScheduleActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filledCountTv1, @NonNull TextView filledCountTv2,
      @NonNull TextView filledCountTv3, @NonNull CircleImageView headIv1,
      @NonNull CircleImageView headIv2, @NonNull CircleImageView headIv3,
      @NonNull RelativeLayout header, @NonNull TextView nameTv1, @NonNull TextView nameTv2,
      @NonNull TextView nameTv3, @NonNull TextView num1, @NonNull TextView num2,
      @NonNull TextView num3, @NonNull RecyclerView recyclerView, @NonNull TitleView titleView,
      @NonNull RelativeLayout topLayout1, @NonNull RelativeLayout topLayout2,
      @NonNull RelativeLayout topLayout3) {
    this.rootView = rootView;
    this.filledCountTv1 = filledCountTv1;
    this.filledCountTv2 = filledCountTv2;
    this.filledCountTv3 = filledCountTv3;
    this.headIv1 = headIv1;
    this.headIv2 = headIv2;
    this.headIv3 = headIv3;
    this.header = header;
    this.nameTv1 = nameTv1;
    this.nameTv2 = nameTv2;
    this.nameTv3 = nameTv3;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.topLayout1 = topLayout1;
    this.topLayout2 = topLayout2;
    this.topLayout3 = topLayout3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCreatedScheduleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCreatedScheduleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true the root is added to
    // parent below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.form_created_schedule_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCreatedScheduleActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow alphabetical id order, so the three filled_count_tv ids are checked before
    // any head_iv. A layout missing both filled_count_tv2 and head_iv1 reports filled_count_tv2.
    missingId: {
      id = R.id.filled_count_tv1;
      TextView filledCountTv1 = rootView.findViewById(id);
      if (filledCountTv1 == null) {
        break missingId;
      }

      id = R.id.filled_count_tv2;
      TextView filledCountTv2 = rootView.findViewById(id);
      if (filledCountTv2 == null) {
        break missingId;
      }

      id = R.id.filled_count_tv3;
      TextView filledCountTv3 = rootView.findViewById(id);
      if (filledCountTv3 == null) {
        break missingId;
      }

      id = R.id.head_iv1;
      // findViewById casts to the local's type, so a head_iv1 that exists but is not a
      // CircleImageView throws ClassCastException instead of failing the null check.
      CircleImageView headIv1 = rootView.findViewById(id);
      if (headIv1 == null) {
        break missingId;
      }

      id = R.id.head_iv2;
      CircleImageView headIv2 = rootView.findViewById(id);
      if (headIv2 == null) {
        break missingId;
      }

      id = R.id.head_iv3;
      CircleImageView headIv3 = rootView.findViewById(id);
      if (headIv3 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.name_tv1;
      TextView nameTv1 = rootView.findViewById(id);
      if (nameTv1 == null) {
        break missingId;
      }

      id = R.id.name_tv2;
      TextView nameTv2 = rootView.findViewById(id);
      if (nameTv2 == null) {
        break missingId;
      }

      id = R.id.name_tv3;
      TextView nameTv3 = rootView.findViewById(id);
      if (nameTv3 == null) {
        break missingId;
      }

      id = R.id.num1;
      TextView num1 = rootView.findViewById(id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      TextView num2 = rootView.findViewById(id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      TextView num3 = rootView.findViewById(id);
      if (num3 == null) {
        break missingId;
      }

      // recycler_view and title_view are ids in other layouts here as well. findViewById searches
      // only rootView and its descendants, so the match is always the one inside this layout.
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

      id = R.id.top_layout1;
      RelativeLayout topLayout1 = rootView.findViewById(id);
      if (topLayout1 == null) {
        break missingId;
      }

      id = R.id.top_layout2;
      RelativeLayout topLayout2 = rootView.findViewById(id);
      if (topLayout2 == null) {
        break missingId;
      }

      id = R.id.top_layout3;
      RelativeLayout topLayout3 = rootView.findViewById(id);
      if (topLayout3 == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. The numbered groups share types, so
      // crossing num1 with num2, or nameTv2 with nameTv3, compiles but binds each field to the
      // other view.
      return new FormCreatedScheduleActivityBinding((LinearLayout) rootView, filledCountTv1,
          filledCountTv2, filledCountTv3, headIv1, headIv2, headIv3, header, nameTv1, nameTv2,
          nameTv3, num1, num2, num3, recyclerView, titleView, topLayout1, topLayout2, topLayout3);
    }
    // Reached only through a break, with id holding the first missing view's id. The resource name
    // in the message is in the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
