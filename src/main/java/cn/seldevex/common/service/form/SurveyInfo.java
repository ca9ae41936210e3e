/*
 * Holds the detail of one published form as a plain bean: ids, texts, publish and end times, two
 * fill counters, and three nested lists for targets, people who filled it in and questions. Each
 * getter returns its field as stored and each setter replaces it with no checks, so a caller that
 * changes a returned list changes this object's list too. Fields never set stay at Java defaults,
 * 0 for numbers and null for strings and lists.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 表单详情.
 */
public class SurveyInfo extends BaseBean {

    /**
     * Group id of the form, kept apart from surveyId; both are 0 until set.
     */
    private int surveyGroupId;
    private int surveyId;
    private String title;
    private String subTitle;
    private String pubUserName;
    private int type;
    private int status;
    /**
     * Both times are raw long values; nothing here converts units or compares them.
     */
    private long pubTime;
    private long endTime;
    /**
     * filledNum and totalFillNum are set separately; this class does not relate one to the other.
     */
    private int filledNum;
    private int totalFillNum;
    /**
     * All three lists stay null until their setters run, so readers must handle a missing list as
     * well as an empty one.
     */
    private List<DestUnit> destUnits;
    private List<Filled> filledUserList;
    private List<SurveyQuestion> surveyQuestion;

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

    public String getPubUserName() {
        return pubUserName;
    }

    public void setPubUserName(String pubUserName) {
        this.pubUserName = pubUserName;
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

    public int getFilledNum() {
        return filledNum;
    }

    public void setFilledNum(int filledNum) {
        this.filledNum = filledNum;
    }

    public int getTotalFillNum() {
        return totalFillNum;
    }

    public void setTotalFillNum(int totalFillNum) {
        this.totalFillNum = totalFillNum;
    }

    public List<DestUnit> getDestUnits() {
        return destUnits;
    }

    public void setDestUnits(List<DestUnit> destUnits) {
        this.destUnits = destUnits;
    }

    public List<Filled> getFilledUserList() {
        return filledUserList;
    }

    public void setFilledUserList(List<Filled> filledUserList) {
        this.filledUserList = filledUserList;
    }

    public List<SurveyQuestion> getSurveyQuestion() {
        return surveyQuestion;
    }

    public void setSurveyQuestion(List<SurveyQuestion> surveyQuestion) {
        this.surveyQuestion = surveyQuestion;
    }
}
