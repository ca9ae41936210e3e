/*
 * Removes one zan by zanId and builds a PunchinMsgZanDelResult carrying msgId and zanId, or an
 * HttpFailResult with headers and error on failure.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinMsgZanDelRequest extends HttpRequest implements ResultFactory {
    private String msgId;
    private String zanId;

    public PunchinMsgZanDelRequest(int requestId, String msgId, String zanId) {
        super(requestId, Constansss.PUNCHIN_MSG_ZAN_DEL, "utf-8");
        resultMacker = this;
        this.msgId = msgId;
        this.zanId = zanId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_MSG_ZAN_DEL);
    }

    @Override
    public void addParams() {
        // Only zanId is sent; msgId is kept solely so the success result can carry it.
        params.add("zanId", zanId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        // Both ids come from the request fields, not the response body, so they reach the result
        // even when the body does not contain them.
        return new PunchinMsgZanDelResult(requestId, tag, statusCode, rawData, msgId, zanId);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
