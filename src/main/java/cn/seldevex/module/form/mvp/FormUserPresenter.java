/*
 * Loads who has and has not filled a survey: an offset-based request for unfilled users and a
 * page-based request for filled entries. Each result goes to the matching IFormUserView callback.
 * Both requests are bound to the view lifecycle and show errors as a toast.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyFilled;
import cn.seldevex.common.service.form.SurveyUnFill;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BasePresenter;

public class FormUserPresenter extends BasePresenter<IFormUserView> {

    public void formUnFill(int surveyId, int offset) {
        FormApi.getInstance().formUnFill(surveyId, offset)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyUnFill>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyUnFill> result) {
                        getMView().resultFormUnFill(result.getData());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }

    /**
     * surveyId, pageSize, page2 and createdTimeOrder are passed to FormApi unchanged in that
     * order. isRefresh is not sent and is returned with the SurveyFilled result.
     */
    public void formFilled(boolean isRefresh, int surveyId, int pageSize, int page2, long createdTimeOrder) {
        FormApi.getInstance().formFilled(surveyId, pageSize, page2, createdTimeOrder)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyFilled>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyFilled> result) {
                        getMView().resultFormFilled(isRefresh, result.getData());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }
}
