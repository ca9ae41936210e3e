/*
 * Lazily builds one shared client for the two contacts endpoints. getInstance creates the instance
 * on its first call and returns the same one afterwards. Each method hands the raw interface call
 * to the base class's observableInit before returning it.
 */
package cn.seldevex.module.contacts.http;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.contacts.http.interfaces.IContactsApi;
import cn.priraren.framework.http.api.BaseApi;

import io.reactivex.Observable;

import java.util.List;

public class ContactsApi extends BaseApi {

    private static ContactsApi instance = null;
    private IContactsApi api;

    private ContactsApi(){
        api = create(IContactsApi.class);
    }

    public static ContactsApi getInstance(){
        if (instance == null) {
            instance = new ContactsApi();
        }
        return instance;
    }

    /**
     * 通讯录-班级列表
     */
    public Observable<Data<List<School>>> contactsClass(){
        return observableInit(api.contactsClass());
    }

    /**
     * 通讯录-同事列表（联系人）
     */
    public Observable<Data<List<School>>> contactsColleague(){
        return observableInit(api.contactsColleague());
    }
}
