/*
 * Describes the request that fetches one punch-in task's details by clockId. The superclass and
 * geturlByMethod both receive the detail endpoint constant, and addParams sends the id as the only
 * form field. The factory methods wrap a successful body in PunchinTaskDetailResult, or build an
 * HttpFailResult that also keeps the response headers and the thrown error.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinTaskDetailRequest extends HttpRequest implements ResultFactory {
    private String clockId;

    public PunchinTaskDetailRequest(int requestId, String clockId) {
        super(requestId, Constansss.PUNCHIN_TASK_DETAIL, "utf-8");
        resultMacker = this;
        this.clockId = clockId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_TASK_DETAIL);
    }

    @Override
    public void addParams() {
        params.add("clockId", clockId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String body) {
        return new PunchinTaskDetailResult(requestId, tag, statusCode, body);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        // Headers and error are set after construction because the HttpFailResult constructor does
        // not accept them.
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, body);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
