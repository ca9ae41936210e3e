/*
 * One answer to one question. It records which question it answers, the question's type code, and
 * the answer as JSON text. It is a plain accessor bean.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 一道题的答案; answerValue 为 JSON 文本.
 */
public class SurveyAnswer extends BaseBean {

    private int questionId;
    private int questionType;
    /**
     * The JSON stays a raw string here. Nothing in this class parses or validates it.
     */
    private String answerValue;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }
}
