/*
 * Shows a survey question with a free-text answer that is capped at 200 characters and paired with
 * a live character counter. setSurveyQuestion fills a blank question, and setSurveyQA also
 * restores the first saved answer into the edit box. Setting that text fires the text watcher, so
 * the counter is refreshed at the same time. Callers read the answer through getEditTextStr,
 * together with the question id and the required flag.
 */
package cn.seldevex.module.form.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyQA;
import cn.seldevex.common.service.form.SurveyQuestion;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.module.form.R;

import java.util.List;

public class FormQuestionQAView extends EnableLinearLayout {

    private TextView questionTv;
    private EditText answerEdt;
    private LinearLayout requiredLy;
    private int isRequired, questionId;
    private String question;
    private TextView countTv;

    public FormQuestionQAView(Activity activity) {
        super(activity);
        initView(activity);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.form_question_qa, this, true);
        questionTv = (TextView) view.findViewById(R.id.question_tv);
        answerEdt = (EditText) view.findViewById(R.id.answer_edt);
        countTv = (TextView) view.findViewById(R.id.count_tv);
        requiredLy = (LinearLayout) view.findViewById(R.id.required_ly);
        answerEdt.addTextChangedListener(new FormTextWatcher());
    }

    public void setSurveyQuestion(SurveyQuestion surveyQuestion) {
        question = surveyQuestion.getQuestion();
        questionTv.setText(String.format("%s、%s", surveyQuestion.getOrder(), question == null ? "" : question));
        // Only isRequired == 1 shows the required marker; any other value hides it.
        requiredLy.setVisibility(surveyQuestion.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(surveyQuestion.getIsRequired());
        setQuestionId(surveyQuestion.getQuestionId());
    }

    public void setSurveyQA(SurveyQA surveyQA) {
        question = surveyQA.getQuestion();
        questionTv.setText(String.format("%s、%s", surveyQA.getOrder(), question == null ? "" : question));
        requiredLy.setVisibility(surveyQA.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(surveyQA.getIsRequired());
        setQuestionId(surveyQA.getId());
        // Parses the stored JSON list and puts its first element into the edit box; a null or
        // empty list leaves the box unchanged.
        List<String> answer = GsonUtil.getInstance().toListObject(surveyQA.getAnswerValue(), String.class);
        if (answer != null && answer.size() > 0) {
            answerEdt.setText(answer.get(0));
        }
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getEditTextStr() {
        return answerEdt.getText().toString();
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

    /**
     * Enforces the 200-character limit and refreshes countTv on each edit.
     */
    private class FormTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = answerEdt.getText();
            int len = editable.length();

            // Text over the limit is cut back to its first 200 characters. For example, pasting
            // 205 characters with the cursor at 205 leaves 200 characters with the cursor at 200.
            if (len > 200) {

                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, 200);
                // setText fires this watcher again with 200 characters, so the nested call takes
                // no truncation branch and only writes "200/200".
                answerEdt.setText(newStr);
                editable = answerEdt.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
            if (countTv != null) {
                // len still holds the pre-truncation length, so anything above 200 is shown as
                // 200; for example 150 characters gives "150/200".
                int indexCount = len >= 200 ? 200 : len;
                String tempCount = String.format("%d/%d", indexCount, 200);
                countTv.setText(tempCount);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
