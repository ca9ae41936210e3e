/*
 * Binds Template items into a two-type list: type 1 rows show an "add" entry, and type 2 rows show
 * a template's title, up to three question previews, an ellipsis marker and a question count. The
 * constructor maps each type number to its layout before the adapter calls convert for each row,
 * so convert can rely on the matching views being present. Items whose getItemType is neither 1
 * nor 2 are left unbound.
 */
package cn.seldevex.module.form.adapter;

import android.view.View;
import android.widget.TextView;

import cn.seldevex.common.service.form.Template;
import cn.seldevex.module.form.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FormTemplateAdapter extends BaseMultiItemQuickAdapter<Template, BaseViewHolder> {

    /**
     * Type numbers registered here must match what Template.getItemType returns; a type with no
     * registered layout has nothing to inflate.
     */
    public FormTemplateAdapter(List<Template> data) {
        super(data);
        addItemType(1, R.layout.template_new_item);
        addItemType(2, R.layout.template_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Template item) {
        if (item.getItemType() == 1) {
            // Makes taps on the add area reach the adapter's child-click listener rather than an
            // item click.
            helper.addOnClickListener(R.id.form_add_ll);
        } else if (item.getItemType() == 2) {
            helper.setText(R.id.title_tv, item.getTitle());
            TextView ellipsisTv = helper.getView(R.id.ellipsis_tv);
            // The ellipsis shows whenever there are three or more questions, even exactly three.
            if (item.getQuestions().size() >= 3) {
                helper.setText(R.id.question_1_tv, item.getQuestions().get(0).getQuestion());
                helper.setText(R.id.question_2_tv, item.getQuestions().get(1).getQuestion());
                helper.setText(R.id.question_3_tv, item.getQuestions().get(2).getQuestion());
                ellipsisTv.setVisibility(View.VISIBLE);
            } else {
                // Holders are reused, so all three slots are cleared first; a 2-question row bound
                // after a 3-question row would otherwise keep the old third text.
                helper.setText(R.id.question_1_tv, "");
                helper.setText(R.id.question_2_tv, "");
                helper.setText(R.id.question_3_tv, "");
                // With zero questions, all question texts stay empty.
                if (item.getQuestions().size() == 1)
                    helper.setText(R.id.question_1_tv, item.getQuestions().get(0).getQuestion());
                else if (item.getQuestions().size() == 2) {
                    helper.setText(R.id.question_1_tv, item.getQuestions().get(0).getQuestion());
                    helper.setText(R.id.question_2_tv, item.getQuestions().get(1).getQuestion());
                }
                ellipsisTv.setVisibility(View.INVISIBLE);
            }
            // The count comes from getQuestionNum, not the list size, so it can differ from the
            // previews shown; 5 renders as "共5题".
            helper.setText(R.id.question_num_tv, String.format("共%s题", item.getQuestionNum()));
            helper.addOnClickListener(R.id.form_template_ll);
        }

    }
}
