/*
 * Receives the loaded survey details, or the error message when loading fails.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyInfo;
import cn.priraren.framework.mvp.BaseMvpView;

public interface IFormInfoView extends BaseMvpView {
    void resultFormInfoGet(SurveyInfo surveyInfo);

    void resultFormInfoError(String msg);
}
