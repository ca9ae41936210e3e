/*
 * Wraps the class-zone Retrofit interface in a lazily created singleton, passing each endpoint's
 * Observable through the inherited observableInit before returning it to callers such as the
 * presenter.
 */
package cn.seldevex.module.classzone.http;

import cn.seldevex.common.service.classzone.UnitList_Unit;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.classzone.http.interfaces.IClasszoneApi;
import cn.priraren.framework.http.api.BaseApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * 班级空间
 */
public class ClasszoneApi extends BaseApi {
    /**
     * Retrofit proxy built once by create in the constructor; each request method delegates to it.
     */
    private IClasszoneApi api;
    private static ClasszoneApi instance;

    private ClasszoneApi() {
        api = create(IClasszoneApi.class);
    }

    public static ClasszoneApi getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new ClasszoneApi();
        }
        return instance;
    }

    /**
     * 班级空间发布动态单位班级列表
     *
     * @param time
     */
    public Observable<Data<List<UnitList_Unit>>> classzoneUnitListGet(String time) {
        // The time value is sent unchanged as a query parameter.
        return observableInit(api.classzoneUnitListGet(time));
    }

    /**
     * 班级空间发送动态
     * linkType 链接类型
     * dataId 相关数据id
     * msgFlag
     */
    public Observable<Data> formShareClasszone(String contentStatic, String divContent, int linkType, int dataId, int msgFlag) {
        // Arguments pass straight through; contentStatic travels as qid and divContent as content.
        return observableInit(api.formShareClasszone(contentStatic, divContent, linkType, dataId, msgFlag));
    }

}
