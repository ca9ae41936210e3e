/*
 * Receives the SurveyFile returned by FormDownloadPresenter's download request.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyFile;
import cn.priraren.framework.mvp.BaseMvpView;

public interface IFormDownloadView extends BaseMvpView {
    void resultFormDownload(SurveyFile surveyFile);
}
