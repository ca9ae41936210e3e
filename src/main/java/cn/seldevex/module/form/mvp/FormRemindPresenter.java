/*
 * Sends a reminder request for a survey. Unlike the other presenters here, it needs no view
 * interface of its own: both outcomes end as a toast, and success shows the server's result
 * message.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BaseMvpView;
import cn.priraren.framework.mvp.BasePresenter;

public class FormRemindPresenter extends BasePresenter<BaseMvpView> {

    public void formRemind(int surveyId) {
        FormApi.getInstance().formRemind(surveyId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data>(getMView()) {
                    @Override
                    public void onSuccess(Data result) {
                        getMView().showToastMsg(result.getResultMsg());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }
}
