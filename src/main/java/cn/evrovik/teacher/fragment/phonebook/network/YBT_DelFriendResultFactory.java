/*
 * Maps the outcome of a friend removal to a result object. Success bodies are parsed by
 * YBT_DelFriendResult, and failures become an HttpFailResult with the status, body, headers and
 * error.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 删除朋友
 */
public class YBT_DelFriendResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        // The response headers are dropped here; only failures keep them.
        YBT_DelFriendResult result = new YBT_DelFriendResult(callid, tag, statusCode, content);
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
