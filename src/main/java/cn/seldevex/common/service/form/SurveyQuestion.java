/*
 * Describes one question of a form with its id, text, type code, position, required flag and
 * option list, stored unchanged through plain getters and setters.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 表单的一道题. type: 1 问答, 2 单选, 3 多选, 4 图片, 5 评分, 6 位置.
 */
public class SurveyQuestion extends BaseBean {

    private int questionId;
    private String question;
    /**
     * No range check, so a code outside those in the class comment is kept as is.
     */
    private int type;
    /**
     * order is a plain int; nothing here sorts questions by it or keeps it unique.
     */
    private int order;
    private int isRequired;
    /**
     * Null until set; this class never builds the list itself.
     */
    private List<SurveyQuestionOption> surveyQuestionOption;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public List<SurveyQuestionOption> getSurveyQuestionOption() {
        return surveyQuestionOption;
    }

    public void setSurveyQuestionOption(List<SurveyQuestionOption> surveyQuestionOption) {
        this.surveyQuestionOption = surveyQuestionOption;
    }
}
