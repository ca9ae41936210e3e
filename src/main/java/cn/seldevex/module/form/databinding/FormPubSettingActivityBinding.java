/*
 * Holds typed handles to the views of the form_pub_setting_activity layout, whose root must be a
 * RelativeLayout. Both inflate overloads end in bind, and bind can also be called on a root that
 * is already inflated. bind looks up each child ID in a fixed order and throws
 * NullPointerException naming the first one it cannot find. Because the constructor is private and
 * only bind calls it, every instance has all twenty fields non-null. The views stay mutable and
 * belong to the hierarchy under getRoot.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

public final class FormPubSettingActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowStuIv;

  @NonNull
  public final ImageView arrowTchIv;

  @NonNull
  public final LinearLayout backPubLl;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final RelativeLayout departmentChooseRl;

  @NonNull
  public final TextView departmentChooseTv;

  @NonNull
  public final RelativeLayout endTimeRl;

  @NonNull
  public final RelativeLayout everyDayTimeRl;

  @NonNull
  public final TextView everyDayTimeTv;

  @NonNull
  public final TextView formEndTimeTv;

  /**
   * formEveryDayCb, formShareCb and formSingleCb come from separate IDs, and nothing here links
   * their checked states, so any grouping between them is up to the caller.
   */
  @NonNull
  public final CheckBox formEveryDayCb;

  @NonNull
  public final CheckBox formShareCb;

  @NonNull
  public final LinearLayout formShareLl;

  @NonNull
  public final CheckBox formSingleCb;

  @NonNull
  public final TextView pubTv;

  /**
   * This class attaches nothing to recyclerViewStu or recyclerViewTch, so the caller has to supply
   * their adapters and anything else the layout does not declare.
   */
  @NonNull
  public final RecyclerView recyclerViewStu;

  @NonNull
  public final RecyclerView recyclerViewTch;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RelativeLayout unitChooseRl;

  @NonNull
  public final TextView unitChooseTv;

  /**
   * Only stores references, since bind has already null-checked every view before this runs.
   */
  private FormPubSettingActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowStuIv, @NonNull ImageView arrowTchIv,
      @NonNull LinearLayout backPubLl, @NonNull TextView backTv,
      @NonNull RelativeLayout departmentChooseRl, @NonNull TextView departmentChooseTv,
      @NonNull RelativeLayout endTimeRl, @NonNull RelativeLayout everyDayTimeRl,
      @NonNull TextView everyDayTimeTv, @NonNull TextView formEndTimeTv,
      @NonNull CheckBox formEveryDayCb, @NonNull CheckBox formShareCb,
      @NonNull LinearLayout formShareLl, @NonNull CheckBox formSingleCb, @NonNull TextView pubTv,
      @NonNull RecyclerView recyclerViewStu, @NonNull RecyclerView recyclerViewTch,
      @NonNull TitleView titleView, @NonNull RelativeLayout unitChooseRl,
      @NonNull TextView unitChooseTv) {
    this.rootView = rootView;
    this.arrowStuIv = arrowStuIv;
    this.arrowTchIv = arrowTchIv;
    this.backPubLl = backPubLl;
    this.backTv = backTv;
    this.departmentChooseRl = departmentChooseRl;
    this.departmentChooseTv = departmentChooseTv;
    this.endTimeRl = endTimeRl;
    this.everyDayTimeRl = everyDayTimeRl;
    this.everyDayTimeTv = everyDayTimeTv;
    this.formEndTimeTv = formEndTimeTv;
    this.formEveryDayCb = formEveryDayCb;
    this.formShareCb = formShareCb;
    this.formShareLl = formShareLl;
    this.formSingleCb = formSingleCb;
    this.pubTv = pubTv;
    this.recyclerViewStu = recyclerViewStu;
    this.recyclerViewTch = recyclerViewTch;
    this.titleView = titleView;
    this.unitChooseRl = unitChooseRl;
    this.unitChooseTv = unitChooseTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no container, so it is not attached anywhere and gets no
   * LayoutParams from a parent.
   */
  @NonNull
  public static FormPubSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Even when attachToParent is false, a non-null parent still lets the inflater build the root's
   * LayoutParams for that parent's type. parent must be non-null whenever attachToParent is true,
   * because addView is called on it directly.
   */
  @NonNull
  public static FormPubSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is the view bind expects; attaching, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.form_pub_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all twenty IDs, but the view itself must be a
   * RelativeLayout. Otherwise the cast in the final constructor call throws ClassCastException,
   * after every lookup has already succeeded.
   */
  @NonNull
  public static FormPubSettingActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks straight past the constructor call. id still holds that lookup's ID,
    // so the exception names it. For example, if arrow_stu_iv and arrow_tch_iv are found but
    // back_pub_ll is not, id stays R.id.back_pub_ll and no later ID is tried.
    missingId: {
      id = R.id.arrow_stu_iv;
      ImageView arrowStuIv = rootView.findViewById(id);
      if (arrowStuIv == null) {
        break missingId;
      }

      id = R.id.arrow_tch_iv;
      ImageView arrowTchIv = rootView.findViewById(id);
      if (arrowTchIv == null) {
        break missingId;
      }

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

      id = R.id.department_choose_rl;
      RelativeLayout departmentChooseRl = rootView.findViewById(id);
      if (departmentChooseRl == null) {
        break missingId;
      }

      id = R.id.department_choose_tv;
      TextView departmentChooseTv = rootView.findViewById(id);
      if (departmentChooseTv == null) {
        break missingId;
      }

      id = R.id.end_time_rl;
      RelativeLayout endTimeRl = rootView.findViewById(id);
      if (endTimeRl == null) {
        break missingId;
      }

      id = R.id.every_day_time_rl;
      RelativeLayout everyDayTimeRl = rootView.findViewById(id);
      if (everyDayTimeRl == null) {
        break missingId;
      }

      id = R.id.every_day_time_tv;
      TextView everyDayTimeTv = rootView.findViewById(id);
      if (everyDayTimeTv == null) {
        break missingId;
      }

      id = R.id.form_end_time_tv;
      TextView formEndTimeTv = rootView.findViewById(id);
      if (formEndTimeTv == null) {
        break missingId;
      }

      id = R.id.form_every_day_cb;
      CheckBox formEveryDayCb = rootView.findViewById(id);
      if (formEveryDayCb == null) {
        break missingId;
      }

      id = R.id.form_share_cb;
      CheckBox formShareCb = rootView.findViewById(id);
      if (formShareCb == null) {
        break missingId;
      }

      id = R.id.form_share_ll;
      LinearLayout formShareLl = rootView.findViewById(id);
      if (formShareLl == null) {
        break missingId;
      }

      id = R.id.form_single_cb;
      CheckBox formSingleCb = rootView.findViewById(id);
      if (formSingleCb == null) {
        break missingId;
      }

      id = R.id.pub_tv;
      TextView pubTv = rootView.findViewById(id);
      if (pubTv == null) {
        break missingId;
      }

      id = R.id.recycler_view_stu;
      RecyclerView recyclerViewStu = rootView.findViewById(id);
      if (recyclerViewStu == null) {
        break missingId;
      }

      id = R.id.recycler_view_tch;
      RecyclerView recyclerViewTch = rootView.findViewById(id);
      if (recyclerViewTch == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.unit_choose_rl;
      RelativeLayout unitChooseRl = rootView.findViewById(id);
      if (unitChooseRl == null) {
        break missingId;
      }

      id = R.id.unit_choose_tv;
      TextView unitChooseTv = rootView.findViewById(id);
      if (unitChooseTv == null) {
        break missingId;
      }

      return new FormPubSettingActivityBinding((RelativeLayout) rootView, arrowStuIv, arrowTchIv,
          backPubLl, backTv, departmentChooseRl, departmentChooseTv, endTimeRl, everyDayTimeRl,
          everyDayTimeTv, formEndTimeTv, formEveryDayCb, formShareCb, formShareLl, formSingleCb,
          pubTv, recyclerViewStu, recyclerViewTch, titleView, unitChooseRl, unitChooseTv);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
