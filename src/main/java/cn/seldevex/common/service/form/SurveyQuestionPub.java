/*
 * Carries one question in the publish payload with the same fields as the detail-side question,
 * except that its key is named id.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 发布的一道题.
 */
public class SurveyQuestionPub extends BaseBean {

    /**
     * Stays 0 until set, the int default.
     */
    private int id;
    private String question;
    private int type;
    private int order;
    /**
     * isRequired is an int flag, stored as given.
     */
    private int isRequired;
    /**
     * Uses the same option type as the detail-side question, so option lists can be moved between
     * the two as they are.
     */
    private List<SurveyQuestionOption> surveyQuestionOption;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
