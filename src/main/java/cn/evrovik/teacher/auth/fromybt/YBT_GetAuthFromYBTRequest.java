/*
 * Describes the permission request: it sends no parameters, uses utf-8 and takes its URL from
 * Constansss.API_GETUSERACCOUNTPOWER. It also acts as its own result factory. Successful bodies
 * become a YBT_GetAuthFromYBTResponse, which parses the JSON. Failures become an HttpFailResult
 * carrying the status, error body, headers and throwable.
 */
package cn.evrovik.teacher.auth.fromybt;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetAuthFromYBTRequest extends HttpRequest implements
        ResultFactory {

    public YBT_GetAuthFromYBTRequest(int callid) {
        super(callid, null, "utf-8");
        // Points resultMacker at this object, so results are built by the two create methods
        // below.
        resultMacker = this;
    }

    @Override
    public void addParams() {
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETUSERACCOUNTPOWER);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag,
                                              int statusCode, Headers headers, String response) {
        return new YBT_GetAuthFromYBTResponse(callId, tag, statusCode, response);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag,
                                           int statusCode, Headers headers, Throwable throwable,
                                           String errorResponse) {
        HttpFailResult mfailResult = new HttpFailResult(callId, tag, statusCode, errorResponse);
        // Headers and throwable are not constructor arguments, so they are attached after
        // construction.
        mfailResult.headers = headers;
        mfailResult.error = throwable;
        return mfailResult;
    }

}
