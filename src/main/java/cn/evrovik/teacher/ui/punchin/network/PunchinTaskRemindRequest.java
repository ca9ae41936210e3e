/*
 * Describes the request to the remind endpoint for one punch-in task, identified by clockId. The
 * endpoint constant is given to the superclass and to setUrl, and the id is sent as the sole
 * "clockId" form field. A successful body is wrapped in PunchinTaskRemindResult; a failure becomes
 * an HttpFailResult that keeps the status, body, headers and error.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinTaskRemindRequest extends HttpRequest implements ResultFactory {
    private String clockId;

    public PunchinTaskRemindRequest(int requestId, String clockId) {
        super(requestId, Constansss.PUNCHIN_TASK_REMIND, "utf-8");
        resultMacker = this;
        this.clockId = clockId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_TASK_REMIND);
    }

    @Override
    public void addParams() {
        params.add("clockId", clockId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String body) {
        return new PunchinTaskRemindResult(requestId, tag, statusCode, body);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        // Headers and error are copied in afterwards because this constructor takes only id, tag,
        // status and body.
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, body);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
