/*
 * Fills every view field of the task-detail header ViewHolder from a source view and later clears
 * them all. The constructor looks up 22 ids in the source view and stores each view, cast to its
 * declared type, on the target holder. unbind nulls the same 22 fields and drops the held target,
 * so the holder stops referencing the header views. A second unbind throws, so each binding can be
 * released only once.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

public class PunchinTaskDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private PunchinTaskDetailActivity.ViewHolder target;

  /**
   * Every lookup here is required: Utils.findRequiredViewAsType throws if the id is absent from
   * source or the view has another type, and the quoted field name goes into that error message.
   * The header layout must therefore contain all 22 ids.
   */
  public PunchinTaskDetailActivity$ViewHolder_ViewBinding(PunchinTaskDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", GridViewPlus.class);
    target.videoThumbIv = Utils.findRequiredViewAsType(source, R.id.video_thumb_iv, "field 'videoThumbIv'", LoadImageView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", ImageButton.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.newsLayout = Utils.findRequiredViewAsType(source, R.id.news_layout, "field 'newsLayout'", RelativeLayout.class);
    target.pundhinDate = Utils.findRequiredViewAsType(source, R.id.pundhin_date, "field 'pundhinDate'", TextView.class);
    target.pundhinNumber = Utils.findRequiredViewAsType(source, R.id.pundhin_number, "field 'pundhinNumber'", TextView.class);
    target.rankIv1 = Utils.findRequiredViewAsType(source, R.id.rank_iv1, "field 'rankIv1'", CircleImageView.class);
    target.rankIv2 = Utils.findRequiredViewAsType(source, R.id.rank_iv2, "field 'rankIv2'", CircleImageView.class);
    target.rankIv3 = Utils.findRequiredViewAsType(source, R.id.rank_iv3, "field 'rankIv3'", CircleImageView.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", RelativeLayout.class);
    target.punchinAllLayout = Utils.findRequiredViewAsType(source, R.id.punchin_all_layout, "field 'punchinAllLayout'", RelativeLayout.class);
    target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.statistics_layout, "field 'statisticsLayout'", RelativeLayout.class);
    target.statisticsDetailLayout = Utils.findRequiredViewAsType(source, R.id.statistics_detail_layout, "field 'statisticsDetailLayout'", RelativeLayout.class);
    target.todayNum = Utils.findRequiredViewAsType(source, R.id.today_num, "field 'todayNum'", TextView.class);
    target.todayNotNum = Utils.findRequiredViewAsType(source, R.id.today_not_num, "field 'todayNotNum'", TextView.class);
    target.remindBtn = Utils.findRequiredViewAsType(source, R.id.remind_btn, "field 'remindBtn'", TextView.class);
    target.zanAllBtn = Utils.findRequiredViewAsType(source, R.id.zan_all_btn, "field 'zanAllBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before the fields are cleared, so a repeated call
    // fails fast with IllegalStateException.
    PunchinTaskDetailActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the header views, mirroring the
    // assignments in the constructor one for one.
    target.nameTv = null;
    target.dateTv = null;
    target.progressTv = null;
    target.contentTv = null;
    target.images = null;
    target.videoThumbIv = null;
    target.playBtn = null;
    target.videoLayout = null;
    target.newsLayout = null;
    target.pundhinDate = null;
    target.pundhinNumber = null;
    target.rankIv1 = null;
    target.rankIv2 = null;
    target.rankIv3 = null;
    target.rankLayout = null;
    target.punchinAllLayout = null;
    target.statisticsLayout = null;
    target.statisticsDetailLayout = null;
    target.todayNum = null;
    target.todayNotNum = null;
    target.remindBtn = null;
    target.zanAllBtn = null;
  }
}
