/*
 * Loads the answers filled in for a survey by a given user id and hands the SurveyFilledAnswerInfo
 * to the attached view as returned. The request passes through the view's bindLifecycle
 * transformer, and any error becomes a toast of the server message.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyFilledAnswerInfo;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BasePresenter;

public class FormFilledAnswerInfoPresenter extends BasePresenter<IFormFilledAnswerInfoView> {

    public void formFilledAnswerInfo(int surveyId, int userId) {
        FormApi.getInstance().formFilledAnswerInfo(surveyId, userId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyFilledAnswerInfo>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyFilledAnswerInfo> result) {
                        getMView().resultFilledAnswerInfo(result.getData());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }
}
