package cn.seldevex.commonlib.view.dialog.adapter;

import cn.seldevex.commonlib.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One cell per share target name in the share dialog's grid.
 */
public class ShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShareAdapter(List<String> data) {
        super(R.layout.dialog_item_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }
}
