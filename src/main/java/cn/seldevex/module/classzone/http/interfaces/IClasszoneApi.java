/*
 * Declares the two class-zone endpoints for Retrofit. Both are POSTs to absolute URLs, every
 * argument goes as a query parameter rather than in the body, and each response arrives wrapped in
 * Data inside an Observable.
 */
package cn.seldevex.module.classzone.http.interfaces;

import cn.seldevex.common.service.classzone.UnitList_Unit;
import cn.seldevex.commonlib.base.Data;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IClasszoneApi {
    /**
     * 班级空间发布动态单位班级列表
     */
    @POST("https://api.example/ajax/q/unitlistget.do")
    Observable<Data<List<UnitList_Unit>>> classzoneUnitListGet(@Query("time") String time);

    /**
     * 班级空间发送动态
     */
    @POST("https://api.example/ajax/q/quansharelink.do")
    Observable<Data> formShareClasszone(@Query("qid") String contentStatic, @Query("content") String divContent, @Query("linkType") int linkType, @Query("dataId") int dataId, @Query("msgFlag") int msgFlag);
}
