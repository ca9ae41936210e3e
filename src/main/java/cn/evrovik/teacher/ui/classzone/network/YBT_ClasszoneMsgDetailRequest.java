/*
 * Builds a request for the full detail of one class zone message, identified by a string msgId
 * given to the constructor. The success body is parsed into YBT_ClasszoneMsgDetailResponse; a
 * failure is wrapped in an HttpFailResult with status code, body, headers and error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgDetailRequest extends HttpRequest implements ResultFactory {
    private String quanId;
    private String msgId;
    public YBT_ClasszoneMsgDetailRequest(int requestCode, String msgId) {
        super(requestCode, null, "utf-8");
        resultMacker = this;
        this.msgId = msgId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_DETAIL);
    }

    @Override
    public void addParams() {
        // msgId goes out exactly as the caller gave it, with no numeric conversion, so the caller
        // controls its exact text.
        params.add("msgId", msgId);
    }

    @Override
    public HttpResultBase createSuccessResult(int httpRequestCode, Object tag, int statusCode, Headers headers, String body) {
        return new YBT_ClasszoneMsgDetailResponse(httpRequestCode, tag, statusCode, body);
    }

    @Override
    public HttpResultBase createFailResult(int httpRequestCode, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        HttpFailResult resultBase = new HttpFailResult(httpRequestCode, tag, statusCode, body);
        resultBase.headers = headers;
        resultBase.error = error;

        return resultBase;
    }

}
