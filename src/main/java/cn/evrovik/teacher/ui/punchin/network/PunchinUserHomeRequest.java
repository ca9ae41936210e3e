/*
 * Describes the request to the user-home endpoint for one student within one punch-in task. The
 * task id and student id are sent as the form fields "clockId" and "stuId", and the endpoint
 * constant goes to both the superclass and setUrl. A successful body is wrapped in
 * PunchinUserHomeResult; a failure becomes an HttpFailResult carrying the status, body, headers
 * and error.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinUserHomeRequest extends HttpRequest implements ResultFactory {
    private String clockId, stuId;

    public PunchinUserHomeRequest(int requestId, String clockId, String stuId) {
        super(requestId, Constansss.PUNCHIN_USER_HOME, "utf-8");
        resultMacker = this;
        this.clockId = clockId;
        this.stuId = stuId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_USER_HOME);
    }

    @Override
    public void addParams() {
        params.add("clockId", clockId);
        params.add("stuId", stuId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String body) {
        return new PunchinUserHomeResult(requestId, tag, statusCode, body);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        // Headers and error are assigned after construction because this constructor does not take
        // them.
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, body);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
