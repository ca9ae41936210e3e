/*
 * Sends a zan batch request for one clockId and builds a PunchinMsgZanBatchResult from a
 * successful response, or an HttpFailResult with the response headers and error from a failed one.
 * The same constant, PUNCHIN_MSG_ZAN_BATCH, is given to the superclass constructor and to setUrl.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinMsgZanBatchRequest extends HttpRequest implements ResultFactory {
    private String clockId;

    public PunchinMsgZanBatchRequest(int requestId, String clockId) {
        super(requestId, Constansss.PUNCHIN_MSG_ZAN_BATCH, "utf-8");
        // Registers this object as the factory held in resultMacker.
        resultMacker = this;
        this.clockId = clockId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_MSG_ZAN_BATCH);
    }

    @Override
    public void addParams() {
        // clockId is the only parameter, and no id is passed on to the result.
        params.add("clockId", clockId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        return new PunchinMsgZanBatchResult(requestId, tag, statusCode, rawData);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
