/*
 * Builds the objects handed back for a friend confirmation call. A successful response body
 * becomes a YBT_FriendConfirmResult, which is parsed on construction. A failure becomes an
 * HttpFailResult that also keeps the response headers and the error that was raised.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_FriendConfirmResultFactory implements ResultFactory {

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String content) {
        YBT_FriendConfirmResult result = new YBT_FriendConfirmResult(callId, tag, statusCode, content);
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
