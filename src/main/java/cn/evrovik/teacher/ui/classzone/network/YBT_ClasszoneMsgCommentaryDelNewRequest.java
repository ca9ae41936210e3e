/*
 * Builds a request that deletes one reply, sending only replyId to the delete endpoint. msgId and
 * position are not sent; together with replyId they are handed to the success result so the caller
 * knows which message and list entry the deleted reply belonged to. A failure is wrapped in an
 * HttpFailResult carrying the status code, body, headers and error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgCommentaryDelNewRequest extends HttpRequest implements ResultFactory {
    private int msgId;
    private int replyId;
    private int position;

    public YBT_ClasszoneMsgCommentaryDelNewRequest(int httpRequestCode, int msgId, int replyId, int position) {
        super(httpRequestCode, null, "utf-8");
        // Points the inherited result maker at this object, so its own createSuccessResult and
        // createFailResult build the results.
        this.resultMacker = this;

        this.msgId = msgId;
        this.replyId = replyId;
        this.position = position;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_REPLY_DEL);
    }

    @Override
    public void addParams() {
        params.add("replyId", replyId + "");
    }

    @Override
    public HttpResultBase createSuccessResult(int httpRequestCode, Object tag, int statusCode, Headers headers, String body) {
        return new YBT_ClasszoneMsgCommentaryDelNewResponse(httpRequestCode, tag, statusCode, body, position, msgId, replyId);
    }

    @Override
    public HttpResultBase createFailResult(int httpRequestCode, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        HttpFailResult resultBase = new HttpFailResult(httpRequestCode, tag, statusCode, body);
        resultBase.headers = headers;
        resultBase.error = error;

        return resultBase;
    }
}
