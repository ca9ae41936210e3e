/*
 * Builds the results for the XXT send-notice request: a parsed XXT_SendNoticeResult on success, or
 * an HttpFailResult carrying the headers and error on failure.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_SendNoticeResultFactory implements ResultFactory{

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String content) {
        HttpResultBase rt = new XXT_SendNoticeResult(callid, tag,statusCode, content);
        return rt;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        // The error and headers are kept on the fail object so callers can inspect why the request
        // failed.
        HttpFailResult fail = new HttpFailResult(callid, tag,statusCode, content);
        fail.headers = headers;
        fail.error = error;
        return fail;
    }
}
