/*
 * Builds the result for the class-list call: a YBT_GetClassListResult parsed from the body on
 * success, or an HttpFailResult on failure.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetClassListResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        YBT_GetClassListResult r = new YBT_GetClassListResult(callid, tag, statusCode, content);
        return r;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult r = new HttpFailResult(callid, tag, statusCode, content);
        // The fail result's constructor takes only the ids, status and body, so headers and the
        // error are attached afterwards for callers to inspect.
        r.headers = headers;
        r.error = error;
        return r;
    }
}
