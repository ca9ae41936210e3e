/*
 * Creates token results. A success body is parsed into a YBT_QinziTokenResult without keeping the
 * headers. A failure becomes an HttpFailResult carrying the status, body, headers and error.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_QinziTokenResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int callId, Object userTag, int status, Headers headers, String responseBody) {
        YBT_QinziTokenResult response = new YBT_QinziTokenResult(callId, userTag, status, responseBody);
        return response;
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object userTag, int status, Headers headers, Throwable error, String responseBody) {
        HttpFailResult httpFailResult = new HttpFailResult(callId, userTag, status, responseBody);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
