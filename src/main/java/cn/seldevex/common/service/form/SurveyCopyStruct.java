/*
 * Carries two separate integer ids, surveyGroupId and surveyId, through plain accessors; both
 * default to 0 until set, and nothing checks that either is positive or that they differ.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 *  表单复制
 */

public class SurveyCopyStruct extends BaseBean {


    /**
     * surveyId : 20473
     * surveyGroupId : 20479
     */

    private int surveyGroupId;
    private int surveyId;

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
}
