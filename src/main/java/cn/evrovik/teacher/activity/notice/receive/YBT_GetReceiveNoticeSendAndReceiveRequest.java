/*
 * Builds the request for a connector's notice list. It sends notifyMsgId, pageSize and direction
 * to the connector notice-list endpoint, and the same constant is also passed as the base method
 * name. A success is parsed into YBT_GetReceiveNoticeResult, so this request and
 * YBT_GetReceiveNoticeRequest share one result shape.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.content.Context;

import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetReceiveNoticeSendAndReceiveRequest extends HttpRequest implements ResultFactory {
    private String notifyMsgId;
    private int pageSize;
    private int currentPage;
    /**
     * Defaults to 2 unless the six-argument constructor supplies another value.
     */
    private int direction = 2;
    // 发起服务请求的UserBean
    UserBean loginuser = null;

    public YBT_GetReceiveNoticeSendAndReceiveRequest(Context ctx, int callid, String notifyMsgId, int pageSize, int currentPage) {
        // The endpoint constant serves as the method string in both constructors, as well as the
        // URL in geturlByMethod.
        super(ctx, callid, Constansss.API_GETCONNECTORNOTIFYMSGLIST, "utf-8");
        this.notifyMsgId = notifyMsgId;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        // The instance acts as its own result factory through the inherited resultMacker.
        resultMacker = this;
    }

    /**
     * Same as the five-argument constructor, with direction taken from the caller instead of the
     * default 2.
     */
    public YBT_GetReceiveNoticeSendAndReceiveRequest(Context ctx, int callid, String notifyMsgId, int pageSize, int currentPage, int direction) {
        super(ctx, callid, Constansss.API_GETCONNECTORNOTIFYMSGLIST, "utf-8");
        this.notifyMsgId = notifyMsgId;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.direction = direction;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETCONNECTORNOTIFYMSGLIST);

    }

    @Override
    public void addParams() {

        params.add("notifyMsgId", notifyMsgId);
        params.add("pageSize", String.valueOf(pageSize));
        // Sent as a decimal string; with the five-argument constructor it is always "2".
        params.add("direction", String.valueOf(direction));

    }


    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        // Reuses the received-notice parser, so a reply whose shape differs falls into its -1
        // fallback.
        return new YBT_GetReceiveNoticeResult(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // The failure keeps the status, body, headers and thrown error for the caller.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }

}
