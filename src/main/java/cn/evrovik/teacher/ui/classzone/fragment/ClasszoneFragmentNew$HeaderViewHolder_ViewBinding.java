/*
 * Binds the seven view fields of the class-zone header holder and clears them again. The
 * constructor looks up each field in the source view by resource id and casts it to the field's
 * type. unbind may run only once: it nulls the stored target, and a second call throws
 * IllegalStateException.
 */
package cn.evrovik.teacher.ui.classzone.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

public class ClasszoneFragmentNew$HeaderViewHolder_ViewBinding implements Unbinder {
  private ClasszoneFragmentNew.HeaderViewHolder target;

  public ClasszoneFragmentNew$HeaderViewHolder_ViewBinding(ClasszoneFragmentNew.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the inflated layout or the view has
    // another type; the quoted string names the field in that error.
    target.topBgIv = Utils.findRequiredViewAsType(source, R.id.top_bg_iv, "field 'topBgIv'", LoadImageView.class);
    target.todayTv = Utils.findRequiredViewAsType(source, R.id.today_tv, "field 'todayTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.markNum = Utils.findRequiredViewAsType(source, R.id.mark_num, "field 'markNum'", TextView.class);
    target.relatedLayout = Utils.findRequiredViewAsType(source, R.id.related_layout, "field 'relatedLayout'", RelativeLayout.class);
    target.imageUrl = Utils.findRequiredViewAsType(source, R.id.image_url, "field 'imageUrl'", CircleImageView.class);
    target.headName = Utils.findRequiredViewAsType(source, R.id.head_name, "field 'headName'", TextView.class);
  }

  @Override
  public void unbind() {
    ClasszoneFragmentNew.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBgIv = null;
    target.todayTv = null;
    target.totalTv = null;
    target.markNum = null;
    target.relatedLayout = null;
    target.imageUrl = null;
    target.headName = null;
  }
}
