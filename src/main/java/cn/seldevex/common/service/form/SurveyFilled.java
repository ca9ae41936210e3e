/*
 * Pairs one surveyId with a list of Filled entries through plain accessors; the list is null until
 * setFilledUserList is called, so readers must check before iterating.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

import java.util.List;

/**
 *  做过记录的表单
 */

public class SurveyFilled extends BaseBean {

    private List<Filled> filledUserList;
    private int surveyId;

    public List<Filled> getFilledUserList() {
        return filledUserList;
    }

    public void setFilledUserList(List<Filled> filledUserList) {
        this.filledUserList = filledUserList;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }
}
