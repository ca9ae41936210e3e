/*
 * Describes one HTTP call for the current account's points tasks: the URL comes from
 * METHOD_POINTS_MYPOINTSTASK and the only parameter is accountType, fixed at "0". The request is
 * also its own ResultFactory. A response body is turned into YBT_GetMyPointsTaskResponse, and a
 * failure becomes an HttpFailResult that keeps the headers and the thrown error.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetMyPointsTaskRequest extends HttpRequest implements ResultFactory {
    public YBT_GetMyPointsTaskRequest(int callId){
        super(callId, null, "utf-8");
        // Stores this object as resultMacker, so the two create methods below are the factory held
        // for this call's results.
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_POINTS_MYPOINTSTASK);
    }

    @Override
    public void addParams() {
        params.put("accountType", "0");
    }

    @Override
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        YBT_GetMyPointsTaskResponse response = new YBT_GetMyPointsTaskResponse(i, o, i1, s);
        return response;
    }

    @Override
    public HttpResultBase createFailResult(int i, Object o, int i1, Headers headers, Throwable throwable, String s) {
        HttpFailResult failResult = new HttpFailResult(i, o, i1, s);
        failResult.headers = headers;
        failResult.error = throwable;
        return failResult;
    }
}
