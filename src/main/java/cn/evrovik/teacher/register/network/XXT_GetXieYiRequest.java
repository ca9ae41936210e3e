/*
 * Requests the user agreement text; it sends no form fields and passes "utf-8" rather than "gbk"
 * to the base class. Like the other requests, it serves as its own result factory. A reply becomes
 * XXT_GetXieYiResponse, and a failure becomes an HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.register.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 说明：获取用户使用协议
 */
public class XXT_GetXieYiRequest extends HttpRequest implements ResultFactory {

    public XXT_GetXieYiRequest(int callid) {
        super(callid, null, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_GETXIEYI);
    }

    @Override
    public void addParams() {
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String content) {
        return new XXT_GetXieYiResponse(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult httpResult = new HttpFailResult(callid, tag, statusCode, content);
        httpResult.headers = headers;
        httpResult.error = error;
        return httpResult;
    }

}
