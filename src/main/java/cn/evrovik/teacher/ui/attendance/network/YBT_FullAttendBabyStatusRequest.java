/*
 * Requests the full-attendance-baby status list for a unit and month, and converts the reply into
 * result objects. The superclass receives null in place of an endpoint constant, and the list
 * endpoint is set only in geturlByMethod. addParams sends unit_id and month under those keys. With
 * resultMacker pointing at this instance, a success body becomes a YBT_FullAttendBabyStatusResult
 * and a failure becomes an HttpFailResult that keeps the headers and the error.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 老师获取全勤宝宝状态列表
 */

public class YBT_FullAttendBabyStatusRequest extends HttpRequest implements ResultFactory{
    private String unit_id;
    private String month;

    public YBT_FullAttendBabyStatusRequest(int btag, String unit_id, String month) {
        super(btag, null,"utf-8");
        resultMacker=this;
        this.unit_id = unit_id;
        this.month = month;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_FULL_ATTEND_LIST);
    }

    @Override
    public void addParams() {
        params.add("unit_id",unit_id);
        params.add("month",month);
    }

    @Override
    public HttpResultBase createSuccessResult(int btag, Object tag, int status, Headers resultHeaders, String str) {
        return new YBT_FullAttendBabyStatusResult(btag,tag,status,str);
    }

    @Override
    public HttpResultBase createFailResult(int btag, Object tag, int status, Headers resultHeaders, Throwable error, String str) {
        HttpFailResult result=new HttpFailResult(btag,tag,status,str);
        result.headers=resultHeaders;
        result.error=error;
        return result;
    }
}
