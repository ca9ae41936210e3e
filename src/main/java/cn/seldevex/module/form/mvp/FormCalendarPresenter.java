/*
 * Fetches two calendar views of a survey from FormApi and hands them to the attached
 * IFormCalendarView: fill counts per date for a survey, and a user calendar for a survey group.
 * Each request passes through the transformer the view returns from bindLifecycle before
 * subscribing. Any error is shown to the user as a toast of the server message.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyFilledCountCalendar;
import cn.seldevex.common.service.form.SurveyUserCalendar;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BasePresenter;

public class FormCalendarPresenter extends BasePresenter<IFormCalendarView> {

    public void formCountCalendar(int surveyId) {
        FormApi.getInstance().formCountCalendar(surveyId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyFilledCountCalendar>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyFilledCountCalendar> result) {
                        // The view receives only the date list taken from the response data, not
                        // the whole count payload.
                        getMView().resultFormCount(result.getData().getDateList());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }

    public void formUserCalendar(int surveyId, int surveyGroupId) {
        FormApi.getInstance().formUserCalendar(surveyId, surveyGroupId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyUserCalendar>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyUserCalendar> result) {
                        // Unlike the count request, the whole SurveyUserCalendar payload is passed
                        // on as returned.
                        getMView().resultFormUserCalendar(result.getData());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }
}
