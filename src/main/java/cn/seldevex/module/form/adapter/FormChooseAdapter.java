/*
 * Renders plain option labels for a popup chooser, painting the delete label in red and every
 * other label in dark text.
 */
package cn.seldevex.module.form.adapter;

import android.widget.TextView;

import cn.seldevex.module.form.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FormChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FormChooseAdapter(List<String> data) {
        super(R.layout.popup_item_form_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.name);
        // This is an exact match on the literal label. The else branch matters because recycled
        // rows would otherwise keep the red color.
        if (item.equals("删除")) {
            textView.setTextColor(mContext.getResources().getColor(R.color.red_ff3333));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        }
        helper.setText(R.id.name, item);
    }
}
