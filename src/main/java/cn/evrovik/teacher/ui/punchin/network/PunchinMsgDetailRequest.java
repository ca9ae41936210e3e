/*
 * Requests the detail of one punch-in message by msgId and builds a PunchinMsgDetailResult from a
 * successful reply or an HttpFailResult, with headers and error copied in, from a failed one. The
 * constructor and geturlByMethod both use the PUNCHIN_MSG_DETAIL constant.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinMsgDetailRequest extends HttpRequest implements ResultFactory {
    private String msgId;

    public PunchinMsgDetailRequest(int requestId, String msgId) {
        super(requestId, Constansss.PUNCHIN_MSG_DETAIL, "utf-8");
        // Makes this instance the result factory held in resultMacker.
        resultMacker = this;
        this.msgId = msgId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_MSG_DETAIL);
    }

    @Override
    public void addParams() {
        // Only msgId is sent, and it is handed to params unchanged, with no null or empty check.
        params.add("msgId", msgId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        return new PunchinMsgDetailResult(requestId, tag, statusCode, rawData);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
