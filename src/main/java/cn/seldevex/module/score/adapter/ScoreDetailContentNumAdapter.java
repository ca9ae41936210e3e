/*
 * Binds one score cell per string in a student's row, showing "---" for a null or empty score.
 */
package cn.seldevex.module.score.adapter;

import android.text.TextUtils;

import cn.seldevex.module.score.R;
import cn.priraren.framework.util.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreDetailContentNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ScoreDetailContentNumAdapter(List<String> data) {
        super(R.layout.score_item_detail_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The background is set white explicitly because this layout is shared with the header
        // cells of ScoreDetailTitleAdapter.
        helper.setBackgroundColor(R.id.title, UiUtils.getColor(R.color.white));
        helper.setText(R.id.title,TextUtils.isEmpty(item)?"---":item);
    }
}
