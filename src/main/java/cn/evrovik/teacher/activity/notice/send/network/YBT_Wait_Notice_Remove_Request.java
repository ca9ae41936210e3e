/*
 * Sends one notifyMsgId to the endpoint in Constansss.API_WAIT_NOTICE_REMOVE and is its own
 * ResultFactory, so replies become a YBT_Wait_Notice_Remove_Result or an HttpFailResult. The
 * caller's list position is not sent; it is only copied into the parsed success data.
 */
package cn.evrovik.teacher.activity.notice.send.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 移除定时通知任务Request请求
 */
public class YBT_Wait_Notice_Remove_Request extends HttpRequest implements ResultFactory {
    int notifyMsgId;

    public YBT_Wait_Notice_Remove_Request(int callid, int notifyMsgId, int position) {
        super(callid, "template_new", "UTF-8");
        this.notifyMsgId = notifyMsgId;
        // Pointing resultMacker at this object routes result creation to the two create methods
        // below.
        this.resultMacker = this;
        this.position = position;
    }

    /**
     * Never sent to the server; only echoed into the success result so the caller can find its
     * row.
     */
    public int position;

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_WAIT_NOTICE_REMOVE);
    }

    @Override
    public void addParams() {
        params.add("notifyMsgId", String.valueOf(notifyMsgId));
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_Wait_Notice_Remove_Result(callid, tag, statusCode, content, position);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult r = new HttpFailResult(callid, tag, statusCode, content);
        r.headers = headers;
        r.error = error;
        return r;
    }
}
