/*
 * A standalone ResultFactory for the send-notice call. Success builds a YBT_SendNoticeResult (the
 * int notifyMsgId variant), and failure builds an HttpFailResult carrying the status code, body,
 * headers and throwable.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_SendNoticeResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int code, Headers headers, String content) {
        return new YBT_SendNoticeResult(callId, tag, code, content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int code, Headers headers, Throwable throwable, String content) {
        // The headers and throwable are not constructor arguments, so they are attached to the
        // result afterwards.
        HttpFailResult result = new HttpFailResult(callId, tag, code, content);
        result.headers = headers;
        result.error = throwable;
        return result;
    }
}
