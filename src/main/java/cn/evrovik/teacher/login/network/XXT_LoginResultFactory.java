/*
 * Result factory for the login request. A successful response becomes an XXT_LoginResult, with
 * initStatus run on the response headers before it is returned, so the caller receives a parsed
 * code and cookie values. A failure becomes an HttpFailResult carrying the status, body, headers
 * and error.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_LoginResultFactory implements ResultFactory {

    public XXT_LoginResultFactory() {
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {

        XXT_LoginResult result = new XXT_LoginResult(callid, tag, statusCode, content);
        // Without this call, logincode, userstatus and the cookie fields would stay unset.
        result.initStatus(headers);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
