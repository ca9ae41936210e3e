/*
 * Builds result objects for the user-info update. A success body becomes a result exposing
 * resultCode and resultMsg. A failure becomes an HttpFailResult carrying status, body, headers and
 * the thrown error.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_UpdateMyInfoResultFactory implements ResultFactory {

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String content) {
        YBT_UploadHeagLogoFileidResult result = new YBT_UploadHeagLogoFileidResult(callId, tag, statusCode, content);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callId, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }

}
