/*
 * Carries a form to be published or saved as a draft: ids, organisation, texts, author name,
 * sharing flag, reminder time, deadline, the kind of users targeted, and lists of target units and
 * questions. Getters and setters pass values straight through and hold the lists by reference.
 * Unlike the detail bean, its keys are id and groupId and its lists use the publish-side unit and
 * question types.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 发布 (或保存草稿) 的表单. destUserType: 0 学生, 1 教师.
 */
public class SurveyPub extends BaseBean {

    /**
     * id and groupId stay 0 until set, as every int here does.
     */
    private int id;
    private int groupId;
    private int orgId;
    private int type;
    private String title;
    private String subTitle;
    private String userName;
    /**
     * isShared is an int flag rather than a boolean, and any value is accepted.
     */
    private int isShared;
    /**
     * remindTime is kept as text while endTime is a long, so the two are supplied in different
     * forms.
     */
    private String remindTime;
    private long endTime;
    /**
     * Stored without checks, so codes other than the two in the class comment are kept as given.
     */
    private int destUserType;
    /**
     * Target units use DestUnitPub here, not the DestUnit type of the detail bean.
     */
    private List<DestUnitPub> destUnits;
    private List<SurveyQuestionPub> surveyQuestion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsShared() {
        return isShared;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDestUserType() {
        return destUserType;
    }

    public void setDestUserType(int destUserType) {
        this.destUserType = destUserType;
    }

    public List<DestUnitPub> getDestUnits() {
        return destUnits;
    }

    public void setDestUnits(List<DestUnitPub> destUnits) {
        this.destUnits = destUnits;
    }

    public List<SurveyQuestionPub> getSurveyQuestion() {
        return surveyQuestion;
    }

    public void setSurveyQuestion(List<SurveyQuestionPub> surveyQuestion) {
        this.surveyQuestion = surveyQuestion;
    }
}
