/*
 * Turns the login call's HTTP outcome into result objects. A success builds an XXT_LoginResult and
 * runs initStatus on it with the response headers, so the JSON and cookies are parsed before it is
 * returned. A failure is wrapped in a plain HttpFailResult that carries the headers and the error.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_LoginResultFactory implements ResultFactory
{

    @Override
    public HttpResultBase createSuccessResult(int rc, Object request, int errorCode, Headers headers,
                                              String content)
    {
        XXT_LoginResult result = new XXT_LoginResult(rc, request, errorCode, content);
        result.initStatus(headers);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int rc, Object request, int errorCode, Headers headers,
                                           Throwable error, String content)
    {
        HttpFailResult result = new HttpFailResult(rc, request, errorCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
