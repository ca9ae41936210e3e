/*
 * Makes the result objects for the user-group request. A successful body is parsed into a
 * YBT_GetUserGroupResult, and the headers are not kept. A failure becomes an HttpFailResult that
 * holds the code, the body, the headers and the exception, for the caller's error handling.
 */
package cn.evrovik.teacher.ui.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetUserGroupResultFactory implements ResultFactory {

    @Override
    public HttpResultBase createSuccessResult(int type, Object extra, int contentLength,
                                              Headers headers, String body) {
        return new YBT_GetUserGroupResult(type, extra, contentLength, body);
    }

    @Override
    public HttpResultBase createFailResult(int type, Object extra, int contentLength,
                                           Headers headers, Throwable exception, String body) {
        // Headers and the error are set after construction because the constructor takes only the
        // type, extra, code and body.
        HttpFailResult failResult = new HttpFailResult(type, extra, contentLength, body);
        failResult.headers = headers;
        failResult.error = exception;
        return failResult;
    }

}
