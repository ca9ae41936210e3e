/*
 * Carries out four actions on a created survey: copy, delete, stop and share, each one FormApi
 * request bound to the view lifecycle. Each method passes its caller's context, a SurveyCreated or
 * a list position, through to the matching view callback, so the view gets the item back with the
 * result. Errors in all four are shown as a toast of the server message.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.SurveyCopyStruct;
import cn.seldevex.common.service.form.SurveyCreated;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BasePresenter;

public class FormOpPresenter extends BasePresenter<IFormOpView> {

    /**
     * Only the group id goes to the server. surveyCreated is not sent and is returned to the view
     * along with the new copy's group id and survey id.
     */
    public void formCopy(SurveyCreated surveyCreated, int surveyGroupId) {
        FormApi.getInstance().formCopy(surveyGroupId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyCopyStruct>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyCopyStruct> result) {
                        getMView().resultFormCopy(surveyCreated, result.getData().getSurveyGroupId(), result.getData().getSurveyId());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }

    /**
     * pos is never sent to the server. It is handed back on success so the view can act on the row
     * at that position.
     */
    public void formDel(int pos, int surveyId) {
        FormApi.getInstance().formDel(surveyId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data>(getMView()) {
                    @Override
                    public void onSuccess(Data result) {
                        getMView().resultFormDel(pos);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }

    /**
     * Stopping is keyed by the survey group id, while sharing below is keyed by the survey id.
     */
    public void formStop(SurveyCreated surveyCreated) {
        FormApi.getInstance().formStop(surveyCreated.getSurveyGroupId())
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data>(getMView()) {
                    @Override
                    public void onSuccess(Data result) {
                        getMView().resultFormStop(surveyCreated);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }

    public void formShare(SurveyCreated surveyCreated) {
        FormApi.getInstance().formShare(surveyCreated.getSurveyId())
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<FormShare>>(getMView()) {
                    @Override
                    public void onSuccess(Data<FormShare> result) {
                        getMView().resultFormShare(result.getData(), surveyCreated);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }
}
