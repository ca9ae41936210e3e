/*
 * Declares the two contacts requests as Retrofit POST calls without parameters. Each uses an
 * absolute URL, which Retrofit uses in place of any base URL. Each emits a Data wrapper around a
 * list of School.
 */
package cn.seldevex.module.contacts.http.interfaces;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.base.Data;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface IContactsApi {

    /**
     * 通讯录-班级列表
     */
    @POST("https://school.example/ajax/classcontacts1.do")
    Observable<Data<List<School>>> contactsClass();

    /**
     * 通讯录-同事列表（联系人）
     */
    @POST("https://school.example/ajax/getUnitList1.do")
    Observable<Data<List<School>>> contactsColleague();
}
