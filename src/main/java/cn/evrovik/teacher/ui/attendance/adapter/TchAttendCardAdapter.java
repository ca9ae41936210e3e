/*
 * Binds each TchCard's card number into an attend_item_tch_card_info row. BaseQuickAdapter
 * inflates that layout for each item and calls convert to set the card_no text.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.bean.TchCard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 考勤卡片集合
 */
public class TchAttendCardAdapter extends BaseQuickAdapter<TchCard,BaseViewHolder> {

    public TchAttendCardAdapter(List<TchCard> data) {
        super(R.layout.attend_item_tch_card_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TchCard item) {
        helper.setText(R.id.card_no,item.getCardNo());
    }
}
