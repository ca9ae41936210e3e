/*
 * One option of a question in a filled form: its display text and an integer order position. Both
 * stay unset until their setters run.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 已填表单中题目的一个选项.
 */
public class SurveyAnswerOption extends BaseBean {

    private String option;
    private int order;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
