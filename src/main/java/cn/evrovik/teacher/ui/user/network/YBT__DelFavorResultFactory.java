/*
 * Tells the HTTP framework how to build results for the delete-favor call. Success bodies become
 * YBT__DelFavorResult, and failures become a generic HttpFailResult.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT__DelFavorResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int resultCode, Object object, int httpCode, Headers responseHeaders, String result) {
        return new YBT__DelFavorResult(resultCode, object, httpCode,result);
    }

    @Override
    public HttpResultBase createFailResult(int resultCode, Object object, int httpCode, Headers responseHeaders, Throwable exception, String result) {
        // Failures keep the response headers and the thrown exception, while the success result is
        // built without headers.
        HttpFailResult httpFailResult = new HttpFailResult(resultCode, object, httpCode,result);
        httpFailResult.headers = responseHeaders;
        httpFailResult.error = exception;
        return httpFailResult;
    }
}
