/*
 * Collects one user's calendar view for a survey group: the user's id, name and unit name, a list
 * of SurveyDate entries, and two day counts. filledDays and unFillDays are stored as given rather
 * than counted from dateList, so whoever fills the object must keep them consistent with the list.
 * Strings and the list are null until set and ints default to 0; getDateList returns the stored
 * list itself, so changes made through it show here.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

import java.util.List;

/**
 *
 * 用户的所有表单, 日历视图展示
 *
 */

public class SurveyUserCalendar extends BaseBean {

    private int   surveyGroupId;
    private int   filledUserId;
    private String filledUserName;
    private String unitName;
    private List<SurveyDate> dateList;
    private int     filledDays;
    private int     unFillDays;

    public int getSurveyGroupId() {
        return surveyGroupId;
    }

    public void setSurveyGroupId(int surveyGroupId) {
        this.surveyGroupId = surveyGroupId;
    }

    public int getFilledUserId() {
        return filledUserId;
    }

    public void setFilledUserId(int filledUserId) {
        this.filledUserId = filledUserId;
    }

    public String getFilledUserName() {
        return filledUserName;
    }

    public void setFilledUserName(String filledUserName) {
        this.filledUserName = filledUserName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getFilledDays() {
        return filledDays;
    }

    public void setFilledDays(int filledDays) {
        this.filledDays = filledDays;
    }

    public int getUnFillDays() {
        return unFillDays;
    }

    public void setUnFillDays(int unFillDays) {
        this.unFillDays = unFillDays;
    }

    public List<SurveyDate> getDateList() {
        return dateList;
    }

    public void setDateList(List<SurveyDate> dateList) {
        this.dateList = dateList;
    }
}
