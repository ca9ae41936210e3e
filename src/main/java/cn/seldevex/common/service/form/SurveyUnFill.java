/*
 * Holds, for one survey, a group id and the survey's own id side by side with a list of UnFill
 * entries and an int remindStatus. The two ids are independent fields that default to 0, so
 * callers must set each one; nothing here derives one from the other. The list stays null until
 * set, and remindStatus accepts any int without checking it.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

import java.util.List;

/**
 *  未填列表
 *        surveyGroupId 表单分组id (表单公用id)
 *        ▼
 *    ------->唯一判定使用 surveyId,  所有查询设置使用 surveyGroupId
 */

public class SurveyUnFill extends BaseBean {

    /**
     * surveyGroupId : 20473
     * surveyId : 20473
     */

    private int surveyGroupId;
    private int surveyId;
    private List<UnFill> unFillList;

    private int remindStatus; //  提醒Status， 1:已被提醒过， 4：未提醒, 可多次催填

    public int getSurveyGroupId() {
        return surveyGroupId;
    }

    public void setSurveyGroupId(int surveyGroupId) {
        this.surveyGroupId = surveyGroupId;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public List<UnFill> getUnFillList() {
        return unFillList;
    }

    public void setUnFillList(List<UnFill> unFillList) {
        this.unFillList = unFillList;
    }

    public int getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(int remindStatus) {
        this.remindStatus = remindStatus;
    }
}
