/*
 * Builds a request that fetches one reply by replyId and wraps the answer in a response that also
 * carries msgId and position. Only replyId is sent; msgId and position stay on the client and are
 * echoed into the success result so the caller can locate the list entry to update. It calls the
 * same endpoint as YBT_ClasszoneMsgCommentaryGetRequest, but that class returns no msgId or
 * position.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgCommentaryGetNewRequest extends HttpRequest implements ResultFactory {
    private int replyId;
    private int msgId;
    private int position;

    public YBT_ClasszoneMsgCommentaryGetNewRequest(int httpRequestCode, int msgId, int replyId, int position) {
        super(httpRequestCode, null, "utf-8");
        this.resultMacker = this;

        this.replyId = replyId;
        this.msgId = msgId;
        this.replyId = replyId;
        this.position = position;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_REPLY_GET);
    }

    @Override
    public void addParams() {
        // Reads the field at call time, so the replyId given to the constructor is the value that
        // goes out.
        params.add("replyId", this.replyId + "");
    }

    @Override
    public HttpResultBase createSuccessResult(int httpRequestCode, Object tag, int statusCode, Headers headers, String body) {
        return new YBT_ClasszoneMsgCommentaryGetNewResponse(httpRequestCode, tag, statusCode, body, position, msgId);
    }

    @Override
    public HttpResultBase createFailResult(int httpRequestCode, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        HttpFailResult resultBase = new HttpFailResult(httpRequestCode, tag, statusCode, body);
        resultBase.headers = headers;
        resultBase.error = error;

        return resultBase;
    }
}
