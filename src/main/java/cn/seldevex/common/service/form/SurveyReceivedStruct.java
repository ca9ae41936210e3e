/*
 * Wraps a list of SurveyReceived entries, initialised to an empty ArrayList, so getSurveys returns
 * non-null until a null is set.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  接收的结构体
 */

public class SurveyReceivedStruct extends BaseBean {

    private List<SurveyReceived> surveys = new ArrayList<>();

    public List<SurveyReceived> getSurveys() {
        return surveys;
    }

    public void setSurveys(List<SurveyReceived> surveys) {
        this.surveys = surveys;
    }
}
