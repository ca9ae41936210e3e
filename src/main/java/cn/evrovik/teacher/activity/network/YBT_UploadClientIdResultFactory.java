/*
 * Builds the result objects an HTTP call reports for the client-id upload. A success response
 * becomes a YBT_UploadClientIdResult made from call id, tag, status and body, and a failure
 * becomes a generic HttpFailResult.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_UploadClientIdResultFactory implements ResultFactory {

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,
                                              Headers headers, String content) {
        YBT_UploadClientIdResult result = new YBT_UploadClientIdResult(callid,
                tag, statusCode, content);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode,
                content);
        // The constructor call passes no headers or error, so both are assigned as fields
        // afterwards; the success path drops the headers.
        result.headers = headers;
        result.error = error;
        return result;
    }
}
