/*
 * Binds one day cell per PunchinDay: the date is shown as month and day on two lines, and
 * confirm_flag picks the look. Flag 3 shows the mark and pressed background. Flag 2 reads "未打卡",
 * and any other value reads "未开始" on the normal background.
 */
package cn.evrovik.teacher.ui.punchin.adapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.bean.PunchinDay;
import cn.evrovik.teacher.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PunchinDayAdapter extends BaseQuickAdapter<PunchinDay, BaseViewHolder> {

    public PunchinDayAdapter(List<PunchinDay> data) {
        super(R.layout.punchin_item_user_home_day, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PunchinDay punchinDay) {
        baseViewHolder.setText(R.id.date_tv, TimeUtil.getTimeFormt(punchinDay.getDate(), "MM月\ndd日"));
        // Only 3 counts as done; the text view shows for every other value.
        if(punchinDay.getConfirm_flag() == 3){
            baseViewHolder.setGone(R.id.mark_iv, true);
            baseViewHolder.setGone(R.id.not_tv, false);
            baseViewHolder.setBackgroundRes(R.id.date_tv, R.drawable.punchin_day_bg_press);
        }else{
            baseViewHolder.setGone(R.id.mark_iv, false);
            baseViewHolder.setGone(R.id.not_tv, true);
            baseViewHolder.setBackgroundRes(R.id.date_tv, R.drawable.punchin_day_bg_normal);
            baseViewHolder.setText(R.id.not_tv, punchinDay.getConfirm_flag() == 2?"未打卡":"未开始");
        }
    }
}
