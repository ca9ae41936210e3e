/*
 * Binds student names to grid cells whose text colour is fixed for the whole adapter by isOpen.
 * With isOpen true every name is drawn dark, and otherwise every name is drawn red.
 */
package cn.seldevex.module.score.adapter;

import cn.seldevex.module.score.R;
import cn.priraren.framework.util.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreStudentStateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to false, so the one-argument constructor gives the red style.
     */
    private boolean isOpen = false;

    public ScoreStudentStateAdapter(List<String> data) {
        super(R.layout.socre_item_stu_open_info, data);
    }

    public ScoreStudentStateAdapter(List<String> data,boolean isOpen) {
        super(R.layout.socre_item_stu_open_info, data);
        this.isOpen = isOpen;
    }

    /**
     * Only changes the flag; cells already on screen keep their colour until the adapter is
     * refreshed.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text,item);
        helper.setTextColor(R.id.text, UiUtils.getColor(isOpen?R.color.black_333333:R.color.red_ef3f2f));
    }
}
