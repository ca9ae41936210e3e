/*
 * One person's submitted answers to a form. It holds the title and subtitle, an update time as a
 * long, and the questions with their answers as SurveyQA entries.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 某人提交的表单答案.
 */
public class SurveyFilledAnswerInfo extends BaseBean {

    private String title;
    private String subTitle;
    private long updateTime;
    /**
     * The list is null until set, and the getter hands out the stored list itself rather than a
     * copy.
     */
    private List<SurveyQA> questions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<SurveyQA> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SurveyQA> questions) {
        this.questions = questions;
    }
}
