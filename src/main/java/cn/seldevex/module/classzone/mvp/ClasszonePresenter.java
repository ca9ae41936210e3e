/*
 * Connects the class-zone view to ClasszoneApi. Each method starts a request, binds it to the
 * view's lifecycle through compose, and routes the outcome back to the view: results go to
 * resultUnitList or resultPubClasszone, and failures become a toast showing the server message.
 */
package cn.seldevex.module.classzone.mvp;

import cn.seldevex.common.service.classzone.UnitList_Unit;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.classzone.http.ClasszoneApi;
import cn.priraren.framework.mvp.BasePresenter;

import java.util.List;

public class ClasszonePresenter extends BasePresenter<IClasszoneView> {

    public void classzoneUnitListGet() {
        // The current time in milliseconds is turned into a string and sent as the time parameter,
        // so it differs on every call.
        ClasszoneApi.getInstance().classzoneUnitListGet(String.valueOf(System.currentTimeMillis()))
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<List<UnitList_Unit>>>(getMView()) {

                    @Override
                    public void onSuccess(Data<List<UnitList_Unit>> data) {
                        // Only the payload list is handed on; the Data wrapper is dropped.
                        getMView().resultUnitList(data.getData());
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The error code is ignored; only the message reaches the user.
                        getMView().showToastMsg(message);
                    }
                });
    }

    public void formShareClasszone(String contentStatic, String divContent, int linkType, int dataId, int msgFlag) {
        ClasszoneApi.getInstance().formShareClasszone(contentStatic, divContent, linkType, dataId, msgFlag)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data>(getMView()) {

                    @Override
                    public void onSuccess(Data data) {
                        // The response body is not read; success alone triggers the view callback.
                        getMView().resultPubClasszone();
                    }

                    @Override
                    public void onError(int code, String message) {
                        getMView().showToastMsg(message);
                    }
                });
    }
}
