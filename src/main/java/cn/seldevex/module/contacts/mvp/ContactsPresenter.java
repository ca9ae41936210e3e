/*
 * Runs the two contacts requests for the attached view. Each call fetches through the ContactsApi
 * singleton and ties the stream to the view's lifecycle. On success it passes the inner list to
 * resultContacts, and on error it shows the message as a toast. Both requests report to the same
 * view callback, so the callback alone does not say which list arrived.
 */
package cn.seldevex.module.contacts.mvp;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.contacts.http.ContactsApi;
import cn.priraren.framework.mvp.BasePresenter;

import java.util.List;

public class ContactsPresenter extends BasePresenter<IContactsView> {

    /**
     * 通讯录-班级列表
     */
    public void contactsClass(){
        // bindLifecycle is composed before subscribe so the request stays bound to the view's
        // lifecycle.
        ContactsApi.getInstance().contactsClass()
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<List<School>>>(getMView()) {
                    @Override
                    public void onSuccess(Data<List<School>> schoolData) {
                        // Only the list inside the Data wrapper reaches the view; the error code
                        // in onError is dropped and only the message is shown.
                        getMView().resultContacts(schoolData.getData());
                    }

                    @Override
                    public void onError(int code, String message) {
                        getMView().showToastMsg(message);
                    }
                });
    }

    /**
     * 通讯录-同事列表（联系人）
     */
    public void contactsColleague(){
        ContactsApi.getInstance().contactsColleague()
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<List<School>>>(getMView()) {
                    @Override
                    public void onSuccess(Data<List<School>> schoolData) {
                        getMView().resultContacts(schoolData.getData());
                    }

                    @Override
                    public void onError(int code, String message) {
                        getMView().showToastMsg(message);
                    }
                });
    }
}
