/*
 * Receives the filled answers loaded by FormFilledAnswerInfoPresenter.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyFilledAnswerInfo;
import cn.priraren.framework.mvp.BaseMvpView;

public interface IFormFilledAnswerInfoView extends BaseMvpView {
    void resultFilledAnswerInfo(SurveyFilledAnswerInfo surveyFilledAnswerInfo);
}
