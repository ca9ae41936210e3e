/*
 * Binds each ScoreSubject to a multi-select row showing its subject name and a square checkbox
 * icon, pressed when its isCheck flag is true and normal when it is false.
 */
package cn.seldevex.module.score.adapter;

import cn.seldevex.module.score.R;
import cn.seldevex.module.score.bean.ScoreSubject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreSubjectSelectAdapter extends BaseQuickAdapter<ScoreSubject, BaseViewHolder> {

    public ScoreSubjectSelectAdapter(List<ScoreSubject> data) {
        super(R.layout.score_item_subject_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreSubject item) {
        helper.setText(R.id.text,item.getSubjectName());
        helper.setImageResource(R.id.check_box, item.isCheck()?R.mipmap.checkbox_press_square_icon:R.mipmap.checkbox_normal_square_icon);

    }
}
