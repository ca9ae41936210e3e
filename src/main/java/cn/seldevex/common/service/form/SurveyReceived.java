/*
 * Represents one row in a list of received forms: form and group ids, the receiving user's id,
 * texts, sender name, type and status codes, submit state and publish and end times. It is a flat
 * bean in which each member reads or writes one field with no checks.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 收到的表单 (列表项). submitStatus: 0 未提交, 1 已提交.
 */
public class SurveyReceived extends BaseBean {

    private int surveyGroupId;
    private int surveyId;
    /**
     * Id of the user this row was sent to, separate from the form's own ids.
     */
    private int destUserId;
    private String title;
    private String subTitle;
    private String userName;
    private int type;
    /**
     * status and submitStatus are separate codes; only submitStatus has its values given in the
     * class comment.
     */
    private int status;
    /**
     * Stored as given, so a value other than 0 or 1 is kept too.
     */
    private int submitStatus;
    /**
     * Times are raw long values with no unit conversion here.
     */
    private long pubTime;
    private long endTime;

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

    public int getDestUserId() {
        return destUserId;
    }

    public void setDestUserId(int destUserId) {
        this.destUserId = destUserId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
