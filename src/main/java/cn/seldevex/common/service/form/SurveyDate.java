/*
 * One calendar day for a form: the survey id, the day as text, and an int saying whether that day
 * was filled.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 日历中的一天. isFilled: 0 未填, 1 已填.
 */
public class SurveyDate extends BaseBean {

    private int surveyId;
    /**
     * The date is a String, and no format is enforced or parsed here.
     */
    private String date;
    /**
     * Because this is an int rather than a boolean, values other than 0 and 1 pass through
     * unchecked.
     */
    private int isFilled;

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsFilled() {
        return isFilled;
    }

    public void setIsFilled(int isFilled) {
        this.isFilled = isFilled;
    }
}
