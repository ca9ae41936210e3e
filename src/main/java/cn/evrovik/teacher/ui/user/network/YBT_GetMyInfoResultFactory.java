/*
 * Builds the result objects for the personal-info request. On success it returns a
 * YBT_GetMyInfoResult; on failure it returns an HttpFailResult carrying the headers and the error.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetMyInfoResultFactory implements ResultFactory {

    @Override
    public HttpResultBase createSuccessResult(int what, Object o, int statusCode, Headers headers, String value) {
        // Headers are not passed on for a successful reply.
        return new YBT_GetMyInfoResult(what, o, statusCode, value);
    }

    @Override
    public HttpResultBase createFailResult(int what, Object o, int statusCode, Headers headers, Throwable error, String value) {
        HttpResultBase r = new HttpFailResult(what, o, statusCode, value);

        // Headers and error are stored after construction, and the cast matches the HttpFailResult
        // built just above.
        r.headers = headers;
        ((HttpFailResult) r).error = error;
        return r;
    }

}
