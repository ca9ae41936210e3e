/*
 * Builds the request that deletes one reply by its id. The id and a list position are fixed at
 * construction, and addParams sends only replyId. On success both values go to
 * YBT_ClasszoneMsgCommentaryDelNewResponse, so the caller can find the row that was deleted. A
 * failure is wrapped in an HttpFailResult carrying the status code, body, headers and throwable.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 删除主题评论
 */

public class YBT_ClasszoneMsgCommentaryDelNewRequest extends HttpRequest implements ResultFactory {

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_REPLY_DEL);
    }

    public YBT_ClasszoneMsgCommentaryDelNewRequest(int callid, int replyId, int position) {
        super(callid, null, "utf-8");
        this.resultMacker = this;
        this.replyId = replyId;
        this.position = position;
    }

    private int replyId;
    /**
     * The position is never sent to the server; it only travels into the response struct.
     */
    private int position;

    @Override
    public void addParams() {
        params.add("replyId",""+replyId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int code, Headers header, String content) {
        return new YBT_ClasszoneMsgCommentaryDelNewResponse(callid, tag, code, content, position,replyId);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int code, Headers header, Throwable t, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, code, content);
        result.headers = header;
        result.error = t;
        return result;
    }
}
