/*
 * Fetches per-user fill counts for a survey starting at offset. The response's survey group id and
 * filled list are passed to the attached view as two separate arguments. The request is bound to
 * the view lifecycle, and errors become a toast of the server message.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.FilledUserCountStruct;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BasePresenter;

public class FormUserCountPresenter extends BasePresenter<IFormUserCountView> {
    public void formFilledUserCountList(int surveyId, int offset) {
        FormApi.getInstance().formFilledUserCountList(surveyId, offset)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<FilledUserCountStruct>>(getMView()) {
                    @Override
                    public void onSuccess(Data<FilledUserCountStruct> result) {
                        getMView().resultFormUserCount(result.getData().getSurveyGroupId(), result.getData().getFilledList());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }
}
