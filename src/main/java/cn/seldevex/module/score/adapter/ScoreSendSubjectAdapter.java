/*
 * Binds each ScoreSubject to a row with its subject name and a checkbox icon chosen from its
 * isCheck flag, pressed when true and normal when false.
 */
package cn.seldevex.module.score.adapter;

import cn.seldevex.module.score.R;
import cn.seldevex.module.score.bean.ScoreSubject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreSendSubjectAdapter extends BaseQuickAdapter<ScoreSubject, BaseViewHolder> {

    public ScoreSendSubjectAdapter(List<ScoreSubject> data) {
        super(R.layout.socre_item_send_subject, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreSubject item) {
        helper.setImageResource(R.id.check_box, item.isCheck()?R.mipmap.checkbox_press_icon:R.mipmap.checkbox_normal_icon);
        helper.setText(R.id.name, item.getSubjectName());
    }
}
