/*
 * Fetches a survey's details from FormApi and gives the view the surveys field of the response. On
 * failure the error message goes to resultFormInfoError rather than a toast, so the view itself
 * handles a failed load.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyInfoStruct;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BasePresenter;

public class FormInfoPresenter extends BasePresenter<IFormInfoView> {


    public void formInfo(int surveyId) {
        FormApi.getInstance().formInfo(surveyId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyInfoStruct>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyInfoStruct> result) {
                        getMView().resultFormInfoGet(result.getData().getSurveys());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().resultFormInfoError(errorMessage);
                    }
                });
    }
}
