/*
 * Holds one score as text, which is the bean's only field.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 成绩录入表的一格成绩.
 */
public class OrderInfo extends BaseBean {

    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
