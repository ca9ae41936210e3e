/*
 * Binds each ExamTypes entry to the same choice row layout used for units, showing its name and
 * showing the check mark only while its isCheck flag is true; callers change the flags and
 * refresh.
 */
package cn.seldevex.module.score.adapter;

import cn.seldevex.module.score.R;
import cn.seldevex.module.score.bean.ExamTypes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExamTypesSelectAdapter extends BaseQuickAdapter<ExamTypes, BaseViewHolder> {

    public ExamTypesSelectAdapter(List<ExamTypes> data) {
        super(R.layout.score_item_choose_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamTypes item) {
        helper.setText(R.id.text, item.getName());
        helper.setGone(R.id.choose_ch, item.isCheck());

    }
}
