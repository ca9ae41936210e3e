/*
 * Pairs one question of a filled-in form with its answer, holding question text, type, position,
 * required flag, the answer string and an options list; every member is a plain getter or setter.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 已填表单的一道题及其答案; answerValue 为答案的 JSON 文本.
 */
public class SurveyQA extends BaseBean {

    private int id;
    private String question;
    private int type;
    private int order;
    /**
     * isRequired is an int flag, stored as given.
     */
    private int isRequired;
    /**
     * Held as a raw string; any JSON parsing happens outside this class, and the field is null
     * until set.
     */
    private String answerValue;
    /**
     * Options use SurveyAnswerOption, not the option type of an unanswered question.
     */
    private List<SurveyAnswerOption> options;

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

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public List<SurveyAnswerOption> getOptions() {
        return options;
    }

    public void setOptions(List<SurveyAnswerOption> options) {
        this.options = options;
    }
}
