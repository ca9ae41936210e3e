/*
 * Binds each Unit to a choice row showing its unitName and a check mark that is visible only while
 * that unit's isCheck flag is true; the selection lives in the Unit objects, so callers change the
 * flags and refresh.
 */
package cn.seldevex.module.score.adapter;

import cn.seldevex.module.score.R;
import cn.seldevex.module.score.bean.Unit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassSelectAdapter extends BaseQuickAdapter<Unit, BaseViewHolder> {

    public ClassSelectAdapter(List<Unit> data) {
        super(R.layout.score_item_choose_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Unit item) {
        helper.setText(R.id.text, item.getUnitName());
        helper.setGone(R.id.choose_ch, item.isCheck());

    }
}
