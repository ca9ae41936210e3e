/*
 * Turns the outcome of a friend-invitation answer into a result object. A success body is parsed
 * by YBT_AddFriendBackResult, while a failure becomes an HttpFailResult carrying the status, body,
 * headers and error.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 添加好友回复
 */
public class YBT_AddFriendBackResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        // Headers are not passed on for a success; only the failure result keeps them.
        YBT_AddFriendBackResult result = new YBT_AddFriendBackResult(callid, tag, statusCode, content);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
