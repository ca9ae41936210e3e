/*
 * Fetches the unit list for the class zone and parses it with YBT_UnitListResponse. It needs no
 * caller input; the only form field is a timestamp made when addParams runs. A failure is wrapped
 * in an HttpFailResult carrying the error and the headers.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

//单位获取
public class YBT_UnitListRequest extends HttpRequest implements ResultFactory {

    public YBT_UnitListRequest(int what) {
        super(what,null,"utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_UNITLIST_GET);
    }

    @Override
    public void addParams() {
        // The current epoch time in milliseconds is sent as decimal text, so the form differs on
        // each call even when nothing else changes.
        params.add("time",System.currentTimeMillis()+"");
    }

    @Override
    public HttpResultBase createSuccessResult(int what, Object tag, int state, Headers headers, String result) {
        return new YBT_UnitListResponse(what,tag,state,result);
    }

    @Override
    public HttpResultBase createFailResult(int what, Object tag, int state, Headers headers, Throwable error, String result) {
        HttpFailResult httpFailResult = new HttpFailResult(what,tag,state,result);
        httpFailResult.error = error;
        httpFailResult.headers = headers;
        return httpFailResult;
    }
}
