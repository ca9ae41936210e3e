/*
 * Creates results for the head-portrait call. A success body is parsed into
 * YBT_UploadHeagLogoFileidResult. A failure becomes an HttpFailResult, and the response headers
 * and the thrown error are attached to it after construction.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_UploadHeagLogoFileidResultFactory implements ResultFactory {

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
