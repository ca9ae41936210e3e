/*
 * An editor for a multiple-choice question that keeps one FormQuestionOptionView row per option
 * inside optionLl. Rows are added by the add button, rebuilt from data by setSurveyQuestion or
 * setOptionLl, and removed through the onFormMinusOption callback that each row is given as its
 * listener. optionNum mirrors the row count and is resynced after every rebuild or removal,
 * because addOption checks it, not the child count, against the limit. getOptions reads the rows
 * back in on-screen order.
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

/**
 * 根据标题
 * 描述
 * 选项集合，选项1，2，3.。。
 * 响应
 * 删除问题
 * 复制问题
 */
public class FormQuestionEditMultipleView extends LinearLayout implements FormQuestionOptionView.IFormMinusOptionListener {
    private EditText questionEdt;
    private TextView questionOrderTv;
    private LinearLayout optionLl;
    private CheckBox requiredCb;
    private ImageView formMoreIv;
    private LinearLayout addOptionLl;
    /**
     * Only addOption enforces this cap; the rebuild methods load every option they are given.
     */
    private static final int OPTION_MAX_NUM = 20;
    public IFormMoreClickListener moreClickListener;
    /**
     * Starts at 2 to match the two blank rows that initView creates.
     */
    private int optionNum = 2;
    private int questionId;

    public FormQuestionEditMultipleView(Context context, IFormMoreClickListener moreClickListener) {
        super(context);
        this.moreClickListener = moreClickListener;
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.form_question_edit_multiple, this, true);
        questionEdt = root.findViewById(R.id.question_edt);
        optionLl = root.findViewById(R.id.form_option_ly);
        requiredCb = root.findViewById(R.id.required_cb);
        addOptionLl = root.findViewById(R.id.add_option_ll);
        questionOrderTv = root.findViewById(R.id.form_order_tv);
        formMoreIv = root.findViewById(R.id.form_more_iv);
        addOptionLl.setOnClickListener(v -> addOption(context));
        // Two empty rows with numbered hints are the starting state for a new question.
        for (int i = 0; i < 2; i++) {
            FormQuestionOptionView formQuestionOptionView = new FormQuestionOptionView(context, FormQuestionEditMultipleView.this);
            formQuestionOptionView.getFormOptionEdt().setHint(String.format("选项%s", i + 1));
            optionLl.addView(formQuestionOptionView);
        }
        // The listener receives this whole view, so it can reach the question's text and rows
        // through the getters.
        formMoreIv.setOnClickListener(v -> moreClickListener.onMoreClickListener(FormQuestionEditMultipleView.this));
    }


    public void setSurveyQuestion(SurveyEditQuestion surveyEditQuestion, Context context) {
        // The starting rows are dropped first, and the rebuilt rows get option text but no
        // numbered hint.
        optionLl.removeAllViews();
        questionOrderTv.setText(String.format("%s. ", surveyEditQuestion.getOrder()));
        questionEdt.setText(surveyEditQuestion.getQuestion());
        for (int i = 0; i < surveyEditQuestion.getOptions().size(); i++) {
            SurveyQuestionOption surveyQuestionOption = surveyEditQuestion.getOptions().get(i);
            FormQuestionOptionView formQuestionOptionView = new FormQuestionOptionView(context, FormQuestionEditMultipleView.this);
            formQuestionOptionView.getFormOptionEdt().setText(surveyQuestionOption.getOption());
            optionLl.addView(formQuestionOptionView);
        }
        requiredCb.setChecked(surveyEditQuestion.getIsRequired() == 1);
        // With 0 options the layout ends up empty and optionNum becomes 0.
        optionNum = surveyEditQuestion.getOptions().size();
    }

    public String getEditTextStr() {
        return questionEdt.getText().toString();
    }

    public void setEditTextStr(String str) {
        questionEdt.setText(str);
    }

    public void setChecked(boolean checked) {
        requiredCb.setChecked(checked);
    }

    public List<SurveyQuestionOption> getOptions() {
        List<SurveyQuestionOption> options = new ArrayList<>();
        for (int i = 0; i < optionLl.getChildCount(); i++) {
            // Each child is cast, so optionLl must hold only FormQuestionOptionView rows.
            FormQuestionOptionView optionView = (FormQuestionOptionView) optionLl.getChildAt(i);
            SurveyQuestionOption option = new SurveyQuestionOption();
            option.setOption(optionView.getFormOptionEdt().getText().toString());
            // Order comes from the row's position, not from stored data: after removing the middle
            // one of three rows, the remaining two are numbered 1 and 2.
            option.setOrder(i + 1);
            options.add(option);
        }
        return options;
    }

    /**
     * Returns the live row views, so edits made to them change what is shown.
     */
    public List<FormQuestionOptionView> getOptionViews() {
        List<FormQuestionOptionView> options = new ArrayList<>();
        for (int i = 0; i < optionLl.getChildCount(); i++) {
            FormQuestionOptionView optionView = (FormQuestionOptionView) optionLl.getChildAt(i);
            options.add(optionView);
        }
        return options;
    }

    /**
     * Rebuilds the rows from the list and resyncs optionNum to the new row count.
     */
    public void setOptionLl(Context context, List<SurveyQuestionOption> list) {
        optionLl.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            SurveyQuestionOption surveyQuestionOption = list.get(i);
            FormQuestionOptionView formQuestionOptionView = new FormQuestionOptionView(context, FormQuestionEditMultipleView.this);
            // Only the option text is copied; each item's own order is ignored, and its position
            // in the list decides its place.
            formQuestionOptionView.getFormOptionEdt().setText(surveyQuestionOption.getOption());
            optionLl.addView(formQuestionOptionView);
        }
        optionNum = optionLl.getChildCount();
    }

    public boolean getIsRequired() {
        return requiredCb.isChecked();
    }

    private void addOption(Context context) {
        // Example: with 19 rows, a tap adds row 20 with hint number 20. At 20 or more, including
        // when more were loaded from data, a tap only shows a toast.
        if (optionNum < OPTION_MAX_NUM) {
            optionNum++;
            FormQuestionOptionView formQuestionOptionView = new FormQuestionOptionView(context, FormQuestionEditMultipleView.this);
            formQuestionOptionView.getFormOptionEdt().setHint(String.format("选项%s", optionNum));
            optionLl.addView(formQuestionOptionView);
        } else {
            ToastUtils.show("最多增加至20项");
        }
    }

    public EditText getQuestionEdt() {
        return questionEdt;
    }

    public void setQuestionEdt(EditText questionEdt) {
        this.questionEdt = questionEdt;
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

    @Override
    public void onFormMinusOption(FormQuestionOptionView formQuestionOptionView) {
        optionLl.removeView(formQuestionOptionView);
        //重新修改默认hint
        for (int i = 0; i < optionLl.getChildCount(); i++) {
            FormQuestionOptionView optionView = (FormQuestionOptionView) optionLl.getChildAt(i);
            String hint = optionView.getFormOptionEdt().getHint().toString();
            if (hint.startsWith("选项")) {
                optionView.getFormOptionEdt().setHint(String.format("选项%s", i + 1));
            }
        }
        // Resyncing here makes the next addOption count from the real number of rows.
        optionNum = optionLl.getChildCount();
    }
}
