/*
 * Builds the result for the friend-list call: a YBT_GetFriendListResult parsed from the body on
 * success, or an HttpFailResult on failure.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetFriendListResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_GetFriendListResult(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult r = new HttpFailResult(callid, tag, statusCode, content);
        // Headers and error are set after construction because the fail result's constructor does
        // not take them.
        r.headers = headers;
        r.error = error;
        return r;
    }
}
