/*
 * Wraps a list of SurveyCreated entries; the list starts empty rather than null, but setSurveys
 * can still replace it with null.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建的表单
 */

public class SurveyCreatedStruct extends BaseBean {

    private List<SurveyCreated> surveys = new ArrayList<>();

    public List<SurveyCreated> getSurveys() {
        return surveys;
    }

    public void setSurveys(List<SurveyCreated> surveys) {
        this.surveys = surveys;
    }
}
