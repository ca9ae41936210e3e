/*
 * Fetches a single reply by its id. The id and a list position are fixed at construction, but only
 * replyId goes into the request parameters. On success, position is handed to
 * YBT_ClasszoneMsgCommentaryGetNewResponse so the fetched reply can be matched to its row. A
 * failure yields an HttpFailResult holding the status code, body, headers and throwable.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取指定评论
 */
public class YBT_ClasszoneMsgCommentaryGetNewRequest extends HttpRequest implements ResultFactory {
    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_REPLY_GET);
    }
    public YBT_ClasszoneMsgCommentaryGetNewRequest(int callid, int replyId, int position) {
        super(callid, null, "utf-8");
        this.resultMacker = this;
        this.replyId = replyId;
        this.position = position;
    }

    private int replyId;
    /**
     * Kept only for the response; the server never sees it.
     */
    private int position;

    @Override
    public void addParams() {
        params.add("replyId",""+replyId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int code, Headers header, String content) {
        return new YBT_ClasszoneMsgCommentaryGetNewResponse(callid, tag, code, content, position);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int code, Headers header, Throwable t, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, code, content);
        result.headers = header;
        result.error = t;
        return result;
    }
}
