/*
 * Renders one cell per date with its number of submissions, colored by whether the expected total
 * was reached. Cells with serveyId 0 are placeholders.
 */
package cn.seldevex.module.form.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyCount;
import cn.seldevex.module.form.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FormFinishCountAdapter extends BaseQuickAdapter<SurveyCount, BaseViewHolder> {


    public FormFinishCountAdapter(List<SurveyCount> data) {
        super(R.layout.form_finish_count_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyCount item) {
        LinearLayout linearLayout = helper.getView(R.id.finish_count_ll);
        // A serveyId of 0 marks a placeholder. It is made invisible, so it still takes its space,
        // and the early return skips binding the rest.
        if (item.getServeyId() == 0) {
            linearLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        TextView filledNumTv = helper.getView(R.id.filled_num_tv);
        filledNumTv.setText(String.valueOf(item.getFilledNum()));
        // Counts below the total get the gray background with dark text, and reaching it gets the
        // green background with white text. For example, 5 of 10 is gray and 10 of 10 is green.
        if (item.getFilledNum() < item.getTotalFillNum()) {
            filledNumTv.setBackground(mContext.getResources().getDrawable(R.drawable.xml_home_gray_bg));
            filledNumTv.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        } else {
            filledNumTv.setBackground(mContext.getResources().getDrawable(R.drawable.xml_home_green_bg));
            filledNumTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.date_tv, item.getDate());
    }
}
