/*
 * Describes the request that deletes one punch-in task, identified by clockId. The delete endpoint
 * constant is passed to the superclass and to setUrl, and the id is the only form parameter. On
 * success the same id is handed to PunchinTaskDeleteResult, so the result can report which task it
 * concerns even though the body is parsed separately. Failures become an HttpFailResult carrying
 * status, body, headers and error.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinTaskDeleteRequest extends HttpRequest implements ResultFactory {
    private String clockId;

    public PunchinTaskDeleteRequest(int requestId, String clockId) {
        super(requestId, Constansss.PUNCHIN_TASK_DEL, "utf-8");
        resultMacker = this;
        this.clockId = clockId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_TASK_DEL);
    }

    @Override
    public void addParams() {
        params.add("clockId", clockId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String body) {
        return new PunchinTaskDeleteResult(requestId, tag, statusCode, body, clockId);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        // The HttpFailResult constructor takes only id, tag, status and body, so headers and error
        // are copied onto it afterwards.
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, body);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
