/*
 * Loads the two paged survey lists, received and created. Each page's surveys go to the attached
 * IFormView together with the caller's isRefresh flag. Both requests are bound to the view
 * lifecycle and report errors as a toast of the server message.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyCreatedStruct;
import cn.seldevex.common.service.form.SurveyReceivedStruct;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BasePresenter;

public class FormPresenter extends BasePresenter<IFormView> {


    /**
     * pageSize and page go to FormApi in that order. isRefresh stays local and is echoed back with
     * the page of surveys.
     */
    public void formReceivedList(boolean isRefresh, int pageSize, int page) {
        FormApi.getInstance().formReceivedList(pageSize, page)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyReceivedStruct>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyReceivedStruct> result) {
                        getMView().resultFormReceivedListGet(isRefresh, result.getData().getSurveys());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }

    /**
     * Same paging arguments as the received list, using the created-survey request.
     */
    public void formCreatedList(boolean isRefresh, int pageSize, int page) {
        FormApi.getInstance().formCreatedList(pageSize, page)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<SurveyCreatedStruct>>(getMView()) {
                    @Override
                    public void onSuccess(Data<SurveyCreatedStruct> result) {
                        getMView().resultFormCreatedListGet(isRefresh, result.getData().getSurveys());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }
}
