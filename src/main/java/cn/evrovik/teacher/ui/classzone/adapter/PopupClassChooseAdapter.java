/*
 * Binds unit entries to popup rows through BaseQuickAdapter, which calls convert once per bound
 * row. The unit whose qid equals the stored qun_id, read once in the constructor, is drawn in the
 * highlight colour, and the mark shows only when that unit has pending push reminders and marks
 * are enabled.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.graphics.Color;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopupClassChooseAdapter extends BaseQuickAdapter<YBT_UnitListResponse.UnitList_Unit,BaseViewHolder> {


    private List<YBT_UnitListResponse.UnitList_Unit> unitList;
    private int qun_id;
    private boolean isShowMark = true;
    public PopupClassChooseAdapter(List<YBT_UnitListResponse.UnitList_Unit> data) {
        super(R.layout.item_unit_popup_layout, data);
        this.unitList = data;
        qun_id = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
    }

    /**
     * Takes effect on the next bind; rows already shown keep their mark until the adapter is
     * refreshed.
     */
    public void setMarkVisible(boolean b) {
        this.isShowMark = b;
    }
    @Override
    protected void convert(BaseViewHolder helper, YBT_UnitListResponse.UnitList_Unit item) {
        helper.setText(R.id.item_unit_popup_tv, item.unit_name);
        helper.setTextColor(R.id.item_unit_popup_tv, Color.parseColor(item.qid == qun_id ? "#20d0a9" : "#585858"));
        // setGone gets the condition for showing the mark, so true leaves it visible and false
        // hides it; the reminder count is read on every bind.
        helper.setGone(R.id.item_unit_popup_mark, ClasszoneDbUtil.getPushRemindCnt(item.qid) > 0  && isShowMark);
    }
}
