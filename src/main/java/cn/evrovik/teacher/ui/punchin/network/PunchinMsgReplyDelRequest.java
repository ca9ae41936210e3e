/*
 * Deletes one reply by replyId and builds a PunchinMsgReplyDelResult carrying both msgId and
 * replyId, or an HttpFailResult with headers and error on failure.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinMsgReplyDelRequest extends HttpRequest implements ResultFactory {
    private String msgId;
    private String replyId;

    public PunchinMsgReplyDelRequest(int requestId, String msgId, String replyId) {
        super(requestId, Constansss.PUNCHIN_MSG_REPLY_DEL, "utf-8");
        resultMacker = this;
        // msgId is stored only to be handed to the result; addParams never sends it to the server.
        this.msgId = msgId;
        this.replyId = replyId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_MSG_REPLY_DEL);
    }

    @Override
    public void addParams() {
        params.add("replyId", replyId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        // Both ids come from this request object, not from the response, so the result reports the
        // ids that were asked for even when the body does not contain them.
        return new PunchinMsgReplyDelResult(requestId, tag, statusCode, rawData, msgId, replyId);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
