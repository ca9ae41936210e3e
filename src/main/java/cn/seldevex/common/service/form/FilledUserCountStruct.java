/*
 * Holds a survey group id together with a list of FilledUserCount entries through plain getters
 * and setters; nothing is validated, and the list stays null until set.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

import java.util.List;

/**
 * 表单 - 表单列表 - 已填人数，排行榜
 */

public class FilledUserCountStruct extends BaseBean {

    private int surveyGroupId;
    private List<FilledUserCount> filledList;

    public int getSurveyGroupId() {
        return surveyGroupId;
    }

    public void setSurveyGroupId(int surveyGroupId) {
        this.surveyGroupId = surveyGroupId;
    }

    public List<FilledUserCount> getFilledList() {
        return filledList;
    }

    public void setFilledList(List<FilledUserCount> filledList) {
        this.filledList = filledList;
    }
}
