/*
 * Receives pages of received and created surveys from FormPresenter, each with the caller's
 * refresh flag.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyCreated;
import cn.seldevex.common.service.form.SurveyReceived;
import cn.priraren.framework.mvp.BaseMvpView;

import java.util.List;

public interface IFormView extends BaseMvpView {
    void resultFormReceivedListGet(boolean isRefresh, List<SurveyReceived> list);

    void resultFormCreatedListGet(boolean isRefresh, List<SurveyCreated> list);
}
