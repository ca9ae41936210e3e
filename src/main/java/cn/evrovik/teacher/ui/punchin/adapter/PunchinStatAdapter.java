/*
 * Binds one row per student with a punch-in status shared by all rows: state 0 shows "今日未打卡" in
 * orange, and any other value shows "今日已打卡" in gray.
 */
package cn.evrovik.teacher.ui.punchin.adapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.bean.PunchinStatUser;
import cn.evrovik.teacher.util.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PunchinStatAdapter extends BaseQuickAdapter<PunchinStatUser, BaseViewHolder> {

    /**
     * One flag for the whole list, not per student; it starts at 1, the checked-in look.
     */
    private int state = 1;

    public PunchinStatAdapter(List<PunchinStatUser> data) {
        super(R.layout.punchin_item_task_stat, data);
    }

    /**
     * Only stores the flag; visible rows keep their old text until they are bound again.
     */
    public void setState(int state) {
        this.state = state;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PunchinStatUser punchinStatUser) {
        baseViewHolder.setText(R.id.name, punchinStatUser.getStuName());
        if (state == 0){
            baseViewHolder.setText(R.id.state, "今日未打卡");
            baseViewHolder.setTextColor(R.id.state, UiUtils.getColor(R.color.orange_ff952e));
        }else{
            baseViewHolder.setText(R.id.state, "今日已打卡");
            baseViewHolder.setTextColor(R.id.state, UiUtils.getColor(R.color.gray_999999));
        }
    }
}
