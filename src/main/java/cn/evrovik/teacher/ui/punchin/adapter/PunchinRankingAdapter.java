/*
 * Binds ranking rows with a rank number, student name and score text.
 */
package cn.evrovik.teacher.ui.punchin.adapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.bean.PunchinRanking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PunchinRankingAdapter extends BaseQuickAdapter<PunchinRanking, BaseViewHolder> {

    public PunchinRankingAdapter(List<PunchinRanking> data) {
        super(R.layout.punchin_item_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PunchinRanking punchinRanking) {
        // Rank is the adapter position plus 4, so the first row shows 4 and each later row counts
        // up by one.
        baseViewHolder.setText(R.id.ranking_tv, String.valueOf(baseViewHolder.getAdapterPosition() + 4));
        baseViewHolder.setText(R.id.name_tv, punchinRanking.getStuName());
        baseViewHolder.setText(R.id.score_tv, punchinRanking.getScore());
    }
}
