/*
 * Shows a ranking of users by number of days filled, one row per user with rank, name and day
 * count.
 */
package cn.seldevex.module.form.adapter;

import cn.seldevex.common.service.form.FilledUserCount;
import cn.seldevex.module.form.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FormFilledUserCountAdapter extends BaseQuickAdapter<FilledUserCount, BaseViewHolder> {


    public FormFilledUserCountAdapter(List<FilledUserCount> data) {
        super(R.layout.form_schedule_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilledUserCount item) {
        // Ranks start at 4: adapter position 0 shows "4", and position 1 shows "5".
        helper.setText(R.id.ranking_tv, String.valueOf(helper.getAdapterPosition() + 4));
        helper.setText(R.id.name_tv, item.getUserName());
        helper.setText(R.id.filled_count_tv, String.format("%s天", item.getFilledDays()));
    }
}
