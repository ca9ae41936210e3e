/*
 * Describes the request for the statistics of one punch-in task, sending the task id and a date
 * string as form fields. The stat endpoint constant is passed to the superclass and to setUrl. A
 * successful body is parsed by PunchinTaskStatResult; a failure yields an HttpFailResult carrying
 * status, body, headers and error.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinTaskStatRequest extends HttpRequest implements ResultFactory {
    private String clockId, data;

    public PunchinTaskStatRequest(int requestId, String clockId, String data) {
        super(requestId, Constansss.PUNCHIN_TASK_STAT, "utf-8");
        resultMacker = this;
        this.clockId = clockId;
        this.data = data;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_TASK_STAT);
    }

    @Override
    public void addParams() {
        params.add("clockId", clockId);
        // The value stored in the field named data is sent under the key "date". It goes out
        // exactly as the caller gave it, with no formatting here.
        params.add("date", data);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String body) {
        return new PunchinTaskStatResult(requestId, tag, statusCode, body);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        // The fail result is built from id, tag, status and body, and then headers and error are
        // attached.
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, body);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
