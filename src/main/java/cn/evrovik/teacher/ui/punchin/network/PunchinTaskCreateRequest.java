/*
 * Describes the request that creates a punch-in task from a JSON string the caller supplies, and
 * builds its own results. The endpoint constant goes to the superclass constructor and again to
 * setUrl in geturlByMethod. addParams sends the string as the single form field "msgJson". On
 * success the body is wrapped in a PunchinTaskCreateResult; on failure an HttpFailResult keeps the
 * status, body, headers and error.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinTaskCreateRequest extends HttpRequest implements ResultFactory {
    private String msgJson;

    public PunchinTaskCreateRequest(int requestId, String msgJson) {
        super(requestId, Constansss.PUNCHIN_TASK_CREATE, "utf-8");
        // Stores this object as resultMacker, so the create*Result methods below are the factory
        // that field exposes.
        resultMacker = this;
        this.msgJson = msgJson;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_TASK_CREATE);
    }

    @Override
    public void addParams() {
        params.add("msgJson", msgJson);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String body) {
        return new PunchinTaskCreateResult(requestId, tag, statusCode, body);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, body);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
