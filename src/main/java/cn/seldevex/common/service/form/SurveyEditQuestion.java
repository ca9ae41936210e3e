/*
 * One question of a form being edited. It holds the question id and text, a type code, its
 * position, a required flag and its options as SurveyQuestionOption entries. Each field has a
 * plain getter and setter.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 编辑中 (模板) 的一道题.
 */
public class SurveyEditQuestion extends BaseBean {

    private int questionId;
    private String question;
    private int type;
    private int order;
    /**
     * isRequired is an int flag stored as given, and nothing here checks its value.
     */
    private int isRequired;
    /**
     * options is null until set. The getter returns the stored list, so a caller adding or
     * removing options changes this question directly.
     */
    private List<SurveyQuestionOption> options;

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

    public List<SurveyQuestionOption> getOptions() {
        return options;
    }

    public void setOptions(List<SurveyQuestionOption> options) {
        this.options = options;
    }
}
