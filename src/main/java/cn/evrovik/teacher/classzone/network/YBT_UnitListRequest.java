/*
 * Fetches the list of units and class zones available to the logged-in user. The request carries
 * no caller input, only a time parameter. The reply is parsed into a YBT_UnitListResponse, or
 * wrapped as an HttpFailResult on failure.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_UnitListRequest extends HttpRequest implements ResultFactory {

    public YBT_UnitListRequest(int callid) {
        super(callid, null, "utf-8");
        // Stores this object in the inherited resultMacker field, so the two create methods here
        // build the results.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_UNITLIST_GET);
    }

    @Override
    public void addParams() {
        // The value is the current time in milliseconds, read when addParams runs, so requests
        // made at different milliseconds send different parameter values.
        this.params.add("time", System.currentTimeMillis()+"");
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        YBT_UnitListResponse YBT_UnitListResponse = new YBT_UnitListResponse(callid, tag, statusCode, content);
        return YBT_UnitListResponse;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
