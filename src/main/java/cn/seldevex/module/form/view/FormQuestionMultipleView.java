/*
 * Displays a multiple-choice question: the order and text with an icon drawn after them, a
 * required marker and one FormCheckBox per option in optionLy. It can be filled two ways:
 * setSurveyQuestion loads a blank question, and setSurveyQA loads a stored answer, checking every
 * box whose label matches an entry in the answer's JSON list. getAnswerValue then reads back the
 * labels of the checked boxes, and getOptions reads back every label with its 1-based order.
 */
package cn.seldevex.module.form.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyAnswerOption;
import cn.seldevex.common.service.form.SurveyQA;
import cn.seldevex.common.service.form.SurveyQuestion;
import cn.seldevex.common.service.form.SurveyQuestionOption;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.module.form.R;

import java.util.ArrayList;
import java.util.List;

public class FormQuestionMultipleView extends EnableLinearLayout {

    private TextView questionTv;
    private LinearLayout optionLy;
    private LinearLayout requiredLy;

    private int questionId;
    private int isRequired;
    private String question;

    /**
     * Creates no options; one of the two fill methods must be called before the answer readers
     * return anything.
     */
    public FormQuestionMultipleView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.form_question_multiple, this, true);

        questionTv = view.findViewById(R.id.question_tv);
        optionLy = view.findViewById(R.id.form_option_ly);
        requiredLy = view.findViewById(R.id.required_ly);
    }

    public void setSurveyQuestion(SurveyQuestion question, Context context) {
        this.question = question.getQuestion();
        // The trailing space is the character the icon span covers: "2、Pick" plus a space is 7
        // characters, so the span is set on [6, 7).
        StringBuilder content = new StringBuilder().append(String.format("%s、%s", question.getOrder(), this.question == null ? "" : this.question)).append(" ");
        SpannableString spannableString = new SpannableString(content.toString());
        Drawable drawable = getResources().getDrawable(R.mipmap.form_multiple_icon);
        // Fixed pixel bounds, so the icon's size does not follow the text size.
        drawable.setBounds(20, 0, 143, 66);
        ImageSpan imageSpan = new ImageSpan(drawable);
        spannableString.setSpan(imageSpan, content.length() - 1, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        questionTv.setText(spannableString);

        // The required marker shows only when isRequired == 1; any other value hides it.
        requiredLy.setVisibility(question.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(question.getIsRequired());
        setQuestionId(question.getQuestionId());

        // Rows are appended without clearing optionLy, so a second fill call adds a second set of
        // boxes.
        for (int i = 0; i < question.getSurveyQuestionOption().size(); i++) {
            SurveyQuestionOption option = question.getSurveyQuestionOption().get(i);
            FormCheckBox checkBox = new FormCheckBox(context);
            checkBox.setText(option.getOption());
            optionLy.addView(checkBox);
        }
    }

    public void setSurveyQA(SurveyQA qa, Context context) {
        this.question = qa.getQuestion();
        StringBuilder content = new StringBuilder().append(String.format("%s、%s", qa.getOrder(), this.question == null ? "" : this.question)).append(" ");
        SpannableString spannableString = new SpannableString(content.toString());
        Drawable drawable = getResources().getDrawable(R.mipmap.form_multiple_icon);
        drawable.setBounds(20, 0, 143, 66);
        ImageSpan imageSpan = new ImageSpan(drawable);
        spannableString.setSpan(imageSpan, content.length() - 1, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        questionTv.setText(spannableString);

        requiredLy.setVisibility(qa.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(qa.getIsRequired());
        setQuestionId(qa.getId());
        // The stored answer is a JSON array of option labels, parsed into strings; a null result
        // leaves every box unchecked.
        List<String> answerValue = GsonUtil.getInstance().toListObject(qa.getAnswerValue(), String.class);
        for (int i = 0; i < qa.getOptions().size(); i++) {
            SurveyAnswerOption option = qa.getOptions().get(i);
            FormCheckBox checkBox = new FormCheckBox(context);
            checkBox.setText(option.getOption());
            if (answerValue != null && answerValue.size() > 0) {
                for (int j = 0; j < answerValue.size(); j++) {
                    // Matching is exact string equality on the label, so every box whose text
                    // equals a stored answer is checked, duplicates included.
                    if (option.getOption().equals(answerValue.get(j))) {
                        checkBox.setChecked(true);
                    }
                }
            }
            optionLy.addView(checkBox);
        }
    }

    /**
     * Labels come back in display order, and the list is empty when nothing is checked.
     */
    public List<String> getAnswerValue() {
        List<String> answerValue = new ArrayList<>();
        for (int i = 0; i < optionLy.getChildCount(); i++) {
            // Casts every child, so optionLy must hold only FormCheckBox views.
            FormCheckBox checkBox = (FormCheckBox) optionLy.getChildAt(i);
            if (checkBox.isChecked()) {
                answerValue.add(checkBox.getText().toString());
            }
        }
        return answerValue;
    }

    public List<SurveyQuestionOption> getOptions() {
        List<SurveyQuestionOption> options = new ArrayList<>();

        for (int i = 0; i < optionLy.getChildCount(); i++){
            FormCheckBox checkBox = (FormCheckBox) optionLy.getChildAt(i);
            SurveyQuestionOption option = new SurveyQuestionOption();
            option.setOption(checkBox.getText().toString());
            option.setOrder(i + 1);
            options.add(option);
        }
        return options;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
