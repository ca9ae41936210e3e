/*
 * Builds a request that fetches one reply by its replyId and parses the answer into
 * YBT_ClasszoneMsgCommentaryGetResponse. The id is not a constructor argument here: setReplyId has
 * to be called before addParams runs, otherwise the int default 0 is sent. A failure becomes an
 * HttpFailResult with status, body, headers and error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 评论评论接口
 */
public class YBT_ClasszoneMsgCommentaryGetRequest extends HttpRequest implements ResultFactory {
    private int replyId;
    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }
    public YBT_ClasszoneMsgCommentaryGetRequest(int requestCode) {
        super(requestCode, null, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_REPLY_GET);
    }

    @Override
    public void addParams() {
        params.add("replyId", replyId+"");
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int statusCode, Headers headers, String body) {
        // Only the body and request metadata go in; no id is echoed back, unlike the variant that
        // carries position.
        return new YBT_ClasszoneMsgCommentaryGetResponse(requestCode, tag, statusCode, body);
    }

    @Override
    public HttpResultBase createFailResult(int resultCode, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        HttpFailResult baseResult = new HttpFailResult(resultCode,
                tag, statusCode,body);
        baseResult.headers = headers;
        baseResult.error = error;

        return baseResult;
    }
}
