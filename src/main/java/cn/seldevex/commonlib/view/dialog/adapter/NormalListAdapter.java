/*
 * String list adapter for a dialog that puts each string in one row and sets the divider on every
 * row but the last.
 */
package cn.seldevex.commonlib.view.dialog.adapter;

import cn.seldevex.commonlib.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NormalListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NormalListAdapter(List<String> data) {
        super(R.layout.dailog_item_normal_list1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item, item);
        // The flag is false when there is only one item, and false for the last row. With three
        // items, rows 0 and 1 get true and row 2 gets false.
        helper.setGone(R.id.divider, getItemCount() != 1 && helper.getAdapterPosition() != getItemCount() - 1);
    }
}
