/*
 * Builds the editor for a single-choice question: the question text, a required checkbox and a
 * vertical list of FormQuestionOptionView rows held in formOptionLl. It starts with two blank rows
 * hinted "选项1" and "选项2". The add button appends rows up to OPTION_MAX_NUM, and each row's minus
 * icon calls back into onFormMinusOption, which removes that row and renumbers the rest. optionNum
 * follows the row count through every path that changes the rows, and getOptions reads the rows in
 * display order into options numbered from 1.
 */
package cn.seldevex.module.form.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyEditQuestion;
import cn.seldevex.common.service.form.SurveyQuestionOption;
import cn.seldevex.module.form.R;
import cn.seldevex.module.form.http.interfaces.IFormMoreClickListener;
import cn.evrovik.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FormQuestionEditSingleView extends LinearLayout implements FormQuestionOptionView.IFormMinusOptionListener{

    private EditText questionEdt;
    private TextView questionOrderTv;
    private CheckBox requiredCb;
    private LinearLayout formOptionLl;
    private LinearLayout addOptionLl;
    private ImageView formMoreIv;

    private int questionId;
    /**
     * Mirrors formOptionLl's child count; its starting value of 2 sets how many blank rows
     * initView creates.
     */
    private int optionNum = 2;

    /**
     * Checked only by addOption, so setSurveyQuestion and setOptionLl can still load more than 20
     * rows.
     */
    private static final int OPTION_MAX_NUM = 20;

    public IFormMoreClickListener moreClickListener;

    public FormQuestionEditSingleView(Context context, IFormMoreClickListener moreClickListener) {
        super(context);
        this.moreClickListener = moreClickListener;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.form_question_edit_single, this, true);

        formOptionLl = view.findViewById(R.id.form_option_ly);
        requiredCb = view.findViewById(R.id.required_cb);
        questionEdt = view.findViewById(R.id.question_edt);
        addOptionLl = view.findViewById(R.id.add_option_ll);
        questionOrderTv = view.findViewById(R.id.form_order_tv);
        formMoreIv = view.findViewById(R.id.form_more_iv);

        addOptionLl.setOnClickListener(v -> addOption(context));

        // Each default row is hinted by its 1-based position, for example "选项1".
        for (int i = 0; i < optionNum; i++){
            FormQuestionOptionView optionView = new FormQuestionOptionView(context, this);
            optionView.getFormOptionEdt().setHint(String.format("选项%s", i + 1));
            formOptionLl.addView(optionView);
        }

        formMoreIv.setOnClickListener(v -> moreClickListener.onMoreClickListener(this));
    }


    /**
     * Clears the default rows first, so loaded options replace them rather than follow them;
     * loaded rows get their option text, not a new hint.
     */
    public void setSurveyQuestion(SurveyEditQuestion question, Context context) {
        formOptionLl.removeAllViews();
        questionOrderTv.setText(String.format("%s. ", question.getOrder()));
        questionEdt.setText(question.getQuestion());
        requiredCb.setChecked(question.getIsRequired() == 1);
        for (int i = 0; i < question.getOptions().size(); i++) {
            SurveyQuestionOption option = question.getOptions().get(i);
            FormQuestionOptionView optionView = new FormQuestionOptionView(context, this);
            optionView.getFormOptionEdt().setText(option.getOption());
            formOptionLl.addView(optionView);
        }
        // Syncs the counter so later adds number on from the loaded count: with 4 options loaded,
        // the next add is hinted "选项5".
        optionNum = question.getOptions().size();
    }

    public void setEditTextStr(String str) {
        questionEdt.setText(str);
    }

    public void setChecked(boolean isRequired) {
        requiredCb.setChecked(isRequired);
    }

    public String getEditTextStr() {
        return questionEdt.getText().toString();
    }

    /**
     * Casts every child, so formOptionLl must hold only FormQuestionOptionView rows; blank rows
     * are included with empty text, and order follows display position starting at 1.
     */
    public List<SurveyQuestionOption> getOptions() {
        List<SurveyQuestionOption> options = new ArrayList<>();
        for (int i = 0; i < formOptionLl.getChildCount(); i++) {
            FormQuestionOptionView optionView = (FormQuestionOptionView) formOptionLl.getChildAt(i);
            SurveyQuestionOption option = new SurveyQuestionOption();
            option.setOption(optionView.getFormOptionEdt().getText().toString());
            option.setOrder(i + 1);
            options.add(option);
        }
        return options;
    }

    /**
     * Returns the live row views themselves, in display order, not copies of their text.
     */
    public List<FormQuestionOptionView> getOptionViews() {
        List<FormQuestionOptionView> options = new ArrayList<>();
        for (int i = 0; i < formOptionLl.getChildCount(); i++) {
            FormQuestionOptionView optionView = (FormQuestionOptionView) formOptionLl.getChildAt(i);
            options.add(optionView);
        }
        return options;
    }

    /**
     * Rebuilds the rows the same way setSurveyQuestion does, without touching the question text or
     * the required flag.
     */
    public void setOptionLl(Context context, List<SurveyQuestionOption> options) {
        formOptionLl.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            SurveyQuestionOption option = options.get(i);
            FormQuestionOptionView optionView = new FormQuestionOptionView(context, this);
            optionView.getFormOptionEdt().setText(option.getOption());
            formOptionLl.addView(optionView);
        }
        optionNum = options.size();
    }

    public EditText getQuestionEdt() {
        return questionEdt;
    }

    public void setQuestionEdt(EditText questionEdt) {
        this.questionEdt = questionEdt;
    }

    public boolean getIsRequired() {
        return requiredCb.isChecked();
    }

    /**
     * The counter is incremented before the hint is built, so the hint matches the new row's
     * position: with 2 rows the new row becomes "选项3".
     */
    private void addOption(Context context) {
        if (optionNum < OPTION_MAX_NUM) {
            optionNum++;
            FormQuestionOptionView optionView = new FormQuestionOptionView(context, this);
            optionView.getFormOptionEdt().setHint(String.format("选项%s", optionNum));
            formOptionLl.addView(optionView);
        } else {
            // At the limit no row is added; a toast shows the maximum instead.
            ToastUtils.show("最多增加至" + OPTION_MAX_NUM + "项");
        }
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public TextView getQuestionOrderTv() {
        return questionOrderTv;
    }

    public void setQuestionOrderTv(TextView questionOrderTv) {
        this.questionOrderTv = questionOrderTv;
    }

    /**
     * No minimum is enforced, so removing rows can leave the list empty.
     */
    @Override
    public void onFormMinusOption(FormQuestionOptionView view) {
        formOptionLl.removeView(view);
        // Only rows whose hint still carries the default prefix are renumbered, by their new
        // index: removing the second of hints 1, 2 and 3 leaves 1 and 2.
        for (int i = 0; i < formOptionLl.getChildCount(); i++){
            FormQuestionOptionView optionView = (FormQuestionOptionView) formOptionLl.getChildAt(i);
            if (optionView.getFormOptionEdt().getHint().toString().startsWith("选项")){
                optionView.getFormOptionEdt().setHint(String.format("选项%s", i + 1));
            }
        }
        // Recounted from the children, not decremented, so the counter matches the list even if
        // the view was not a child.
        optionNum = formOptionLl.getChildCount();
    }
}
