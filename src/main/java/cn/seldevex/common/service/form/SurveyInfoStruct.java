/*
 * Wraps a single SurveyInfo in a field named surveys, which stays null until setSurveys is called.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 *  结构体
 */

public class SurveyInfoStruct extends BaseBean {

    private SurveyInfo surveys;

    public void setSurveys(SurveyInfo surveys) {
        this.surveys = surveys;
    }

    public SurveyInfo getSurveys() {
        return surveys;
    }
}
