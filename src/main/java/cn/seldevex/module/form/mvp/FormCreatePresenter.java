/*
 * Drives form creation from templates in three steps: paging through the template list, loading
 * one template's details, and publishing a new survey. Each FormApi result is forwarded to the
 * attached IFormCreateView. Every request is bound to the view lifecycle through bindLifecycle,
 * and errors are shown as a toast of the server message.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.SurveyPub;
import cn.seldevex.common.service.form.TemplateInfo;
import cn.seldevex.common.service.form.TemplateStruct;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.module.form.http.FormApi;
import cn.priraren.framework.mvp.BasePresenter;

public class FormCreatePresenter extends BasePresenter<IFormCreateView> {


    /**
     * isRefresh is not sent to the server. It is echoed back unchanged with the page of templates
     * so the view can tell which kind of load finished.
     */
    public void formTemplateList(boolean isRefresh, int pageSize, int page) {
        FormApi.getInstance().formTemplateList(pageSize, page)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<TemplateStruct>>(getMView()) {
                    @Override
                    public void onSuccess(Data<TemplateStruct> result) {
                        getMView().resultFormTemplateList(isRefresh, result.getData().getTemplates());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }

    public void formTemplateInfo(int templateId) {
        FormApi.getInstance().formTemplateInfo(templateId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<TemplateInfo>>(getMView()) {
                    @Override
                    public void onSuccess(Data<TemplateInfo> result) {
                        getMView().resultFormTemplateInfo(result.getData());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }

    /**
     * The SurveyPub is serialized to JSON here and sent with the group id. On success the view
     * receives the FormShare returned for the published survey.
     */
    public void formPub(SurveyPub surveyPub, int surveyGroupId) {
        FormApi.getInstance().formPub(GsonUtil.getInstance().toJson(surveyPub), surveyGroupId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<FormShare>>(getMView()) {
                    @Override
                    public void onSuccess(Data<FormShare> result) {
                        getMView().resultFormPub(result.getData());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        getMView().showToastMsg(errorMessage);
                    }
                });
    }
}
