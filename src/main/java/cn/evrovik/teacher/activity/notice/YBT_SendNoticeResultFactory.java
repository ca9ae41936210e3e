/*
 * Result factory for the send-notice call: a success becomes a YBT_SendNoticeResult, and a failure
 * becomes an HttpFailResult.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_SendNoticeResultFactory implements ResultFactory {

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_SendNoticeResult(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // The failure keeps the status, body, headers and error, the same fail path the request
        // classes in this package use.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
