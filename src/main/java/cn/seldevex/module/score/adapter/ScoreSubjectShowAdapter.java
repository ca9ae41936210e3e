/*
 * Binds each ScoreSubject to a display-only row that shows just its subject name, with no
 * selection state.
 */
package cn.seldevex.module.score.adapter;

import cn.seldevex.module.score.R;
import cn.seldevex.module.score.bean.ScoreSubject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreSubjectShowAdapter extends BaseQuickAdapter<ScoreSubject, BaseViewHolder> {

    public ScoreSubjectShowAdapter(List<ScoreSubject> data) {
        super(R.layout.score_item_subject_show, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreSubject item) {
        helper.setText(R.id.name,item.getSubjectName());
    }
}
