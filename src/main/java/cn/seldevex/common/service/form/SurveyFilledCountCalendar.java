/*
 * Groups SurveyCount entries under one surveyGroupId; dateList is null until set, and it keeps
 * whatever order it was given, since nothing here sorts or deduplicates dates.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

import java.util.List;

/**
 *  表单日历 已填列表
 */

public class SurveyFilledCountCalendar extends BaseBean {

    private int surveyGroupId;
    private List<SurveyCount> dateList;

    public int getSurveyGroupId() {
        return surveyGroupId;
    }

    public void setSurveyGroupId(int surveyGroupId) {
        this.surveyGroupId = surveyGroupId;
    }

    public List<SurveyCount> getDateList() {
        return dateList;
    }

    public void setDateList(List<SurveyCount> dateList) {
        this.dateList = dateList;
    }
}
