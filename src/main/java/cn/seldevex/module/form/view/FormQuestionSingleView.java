/*
 * Shows a single-choice survey question. A small icon is drawn after the question text, and the
 * options are built at runtime as FormRadioButton children of a RadioGroup. setSurveyQuestion
 * builds the blank options, while setSurveyQA builds them from a saved record and checks the one
 * whose text matches the first stored answer. getAnswerValue and getOptions walk the group's
 * children to read the chosen text and the option list back.
 */
package cn.seldevex.module.form.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyAnswerOption;
import cn.seldevex.common.service.form.SurveyQA;
import cn.seldevex.common.service.form.SurveyQuestion;
import cn.seldevex.common.service.form.SurveyQuestionOption;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.module.form.R;

import java.util.ArrayList;
import java.util.List;

public class FormQuestionSingleView extends EnableLinearLayout {

    private RadioGroup radioGroup;
    private LinearLayout requiredLy;
    private TextView questionTv;
    private int isRequired, questionId;
    private String question;

    public FormQuestionSingleView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.form_question_single, this, true);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        requiredLy = (LinearLayout) view.findViewById(R.id.required_ly);
        questionTv = (TextView) view.findViewById(R.id.question_tv);
    }

    public void setSurveyQuestion(SurveyQuestion surveyQuestion, Context context) {
        question = surveyQuestion.getQuestion();
        // A trailing space is appended as a placeholder character for the icon span.
        String questionStr = String.format("%s、%s", surveyQuestion.getOrder(), question == null ? "" : question) + " ";
        SpannableString spannableString = new SpannableString(questionStr);
        Drawable drawable = getResources().getDrawable(R.mipmap.form_single_icon);
        // The bounds are in pixels: 20 px from the left, 123 px wide (143 - 20) and 66 px tall.
        drawable.setBounds(20, 0, 143, 66);
        ImageSpan imgSpan = new ImageSpan(drawable);
        // The span covers only the final character, which is the appended space, so the icon takes
        // its place at the end of the text.
        spannableString.setSpan(imgSpan, questionStr.length() - 1, questionStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        questionTv.setText(spannableString);
        requiredLy.setVisibility(surveyQuestion.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(surveyQuestion.getIsRequired());
        setQuestionId(surveyQuestion.getQuestionId());
        int id = 0;
        // Buttons get ids 1..n in option order, because RadioGroup tracks its checked child by
        // view id. A null option list throws here, since it is not checked first.
        for (int i = 0; i < surveyQuestion.getSurveyQuestionOption().size(); i++) {
            SurveyQuestionOption option = surveyQuestion.getSurveyQuestionOption().get(i);
            FormRadioButton radioButton = new FormRadioButton(context);
            radioButton.setText(option.getOption());
            radioButton.setId(++id);
            radioGroup.addView(radioButton);
        }
    }

    public void setSurveyQA(SurveyQA surveyQA, Context context) {
        question = surveyQA.getQuestion();
        String questionStr = String.format("%s、%s", surveyQA.getOrder(), question == null ? "" : question) + " ";
        SpannableString spannableString = new SpannableString(questionStr);
        Drawable drawable = getResources().getDrawable(R.mipmap.form_single_icon);
        drawable.setBounds(20, 0, 143, 66);
        ImageSpan imgSpan = new ImageSpan(drawable);
        spannableString.setSpan(imgSpan, questionStr.length() - 1, questionStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        questionTv.setText(spannableString);
        requiredLy.setVisibility(surveyQA.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(surveyQA.getIsRequired());
        setQuestionId(surveyQA.getId());
        // The saved answer is a JSON list, and only its first element is compared with each
        // option's text.
        List<String> answer = GsonUtil.getInstance().toListObject(surveyQA.getAnswerValue(), String.class);
        int id = 0;
        for (int i = 0; i < surveyQA.getOptions().size(); i++) {
            SurveyAnswerOption option = surveyQA.getOptions().get(i);
            FormRadioButton radioButton = new FormRadioButton(context);
            radioButton.setText(option.getOption());
            // With no saved answer, the checked state is left untouched and every button starts
            // unchecked.
            if (answer != null && answer.size()>0){
                if (option.getOption().equals(answer.get(0))){
                    radioButton.setChecked(true);
                }else {
                    radioButton.setChecked(false);
                }

            }
            // The id is set before addView, because RadioGroup records a pre-checked child's id at
            // the moment it is added.
            radioButton.setId(++id);
            radioGroup.addView(radioButton);
        }

    }

    /**
     * Returns the text of each checked button, which is an empty list when nothing is chosen.
     * Every child must be a FormRadioButton, or the cast throws ClassCastException.
     */
    public List<String> getAnswerValue() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            FormRadioButton rb = (FormRadioButton) radioGroup.getChildAt(i);
            if (rb.isChecked()) {
                list.add(rb.getText().toString());
            }
        }
        return list;
    }

    /**
     * Rebuilds option objects from the buttons' text, with 1-based order following the on-screen
     * position.
     */
    public List<SurveyQuestionOption> getOptions() {
        List<SurveyQuestionOption> list = new ArrayList<>();
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            FormRadioButton rb = (FormRadioButton) radioGroup.getChildAt(i);
            SurveyQuestionOption option = new SurveyQuestionOption();
            option.setOption(rb.getText().toString());
            option.setOrder(i + 1);
            list.add(option);
        }
        return list;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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
}
