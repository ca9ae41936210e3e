/*
 * Posts a reply to a punch-in message, sending msgId, replyId and content, and wraps a successful
 * response in a PunchinMsgReplyResult tagged with msgId or a failure in an HttpFailResult with
 * headers and error.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinMsgReplyRequest extends HttpRequest implements ResultFactory {
    private String msgId;//打卡消息编号
    private String replyId;
    private String content;//评论内容

    public PunchinMsgReplyRequest(int requestId, String msgId, String replyId, String content) {
        super(requestId, Constansss.PUNCHIN_MSG_REPLY, "utf-8");
        // Stores this instance in resultMacker so its create methods produce the results.
        resultMacker = this;
        this.msgId = msgId;
        this.replyId = replyId;
        this.content = content;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_MSG_REPLY);
    }

    @Override
    public void addParams() {
        params.add("msgId", msgId);
        // All three values are sent as given; none is checked for null or empty here.
        params.add("replyId", replyId);
        params.add("content", content);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        // Only msgId is passed on; replyId and content are not copied into the result.
        return new PunchinMsgReplyResult(requestId, tag, statusCode, rawData, msgId);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
