/*
 * Requests a survey file by survey id and user id and passes the returned SurveyFile to the
 * attached IFormDownloadView. The request is bound to the view lifecycle, and on error the server
 * message is shown as a toast.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyFile;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BasePresenter;

public class FormDownloadPresenter extends BasePresenter<IFormDownloadView> {

    public void formDownload(int surveyId, int userId) {
        FormApi.getInstance().formDownload(surveyId, userId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyFile>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyFile> result) {
                        getMView().resultFormDownload(result.getData());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }
}
