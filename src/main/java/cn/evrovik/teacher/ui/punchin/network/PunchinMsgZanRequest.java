/*
 * Adds a zan to one punch-in message by msgId and builds a PunchinMsgZanResult tagged with that
 * msgId from a successful response, or an HttpFailResult with headers and error from a failed one.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinMsgZanRequest extends HttpRequest implements ResultFactory {
    private String msgId;//打卡消息编号

    public PunchinMsgZanRequest(int requestId, String msgId) {
        super(requestId, Constansss.PUNCHIN_MSG_ZAN, "utf-8");
        // Makes this instance the factory held in resultMacker.
        resultMacker = this;
        this.msgId = msgId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_MSG_ZAN);
    }

    @Override
    public void addParams() {
        // msgId is both the only parameter sent and the id handed to the result, so request and
        // result always name the same message.
        params.add("msgId", msgId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        return new PunchinMsgZanResult(requestId, tag, statusCode, rawData, msgId);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
