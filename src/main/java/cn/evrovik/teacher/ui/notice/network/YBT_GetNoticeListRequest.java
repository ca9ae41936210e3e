/*
 * Request for a page of class notices, sent to the notice-list address with webId, notifyMsgId,
 * pageSize, currentPage and direction as form parameters. It is its own result factory and yields
 * a YBT_GetNoticeListResult on success or a failure result carrying headers and error.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取班级通知列表接口
 */

public class YBT_GetNoticeListRequest extends HttpRequest implements ResultFactory {

    public String notifyMsgId;
    public String webId;
    public int pageSize;
    public int currentPage;
    /**
     * Defaults to 2 unless the six-argument constructor supplies another value.
     */
    public int direction = 2;

    /**
     * type is the call id. The other arguments are stored as given, and direction keeps its
     * default of 2.
     */
    public YBT_GetNoticeListRequest(int type, String webId, String notifyMsgId, int pageSize, int currentPage) {
        super(type, "getNotice", "utf-8");
        this.webId = webId;
        this.notifyMsgId = notifyMsgId;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        resultMacker = this;
    }

    /**
     * Same as the five-argument constructor, but also overrides direction.
     */
    public YBT_GetNoticeListRequest(int type, String webId, String notifyMsgId, int pageSize, int currentPage, int direction) {
        super(type, "getNotice", "utf-8");
        this.webId = webId;
        this.notifyMsgId = notifyMsgId;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        // Registering as resultMacker routes replies through the factory methods below.
        resultMacker = this;
        this.direction = direction;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETNOTICELIST);
    }

    @Override
    public void addParams() {
        params.add("webId", webId);
        params.add("notifyMsgId", notifyMsgId);
        params.add("pageSize", String.valueOf(pageSize));
        // All five values are always sent, and the numeric ones go out as decimal strings.
        params.add("currentPage", String.valueOf(currentPage));
        params.add("direction", String.valueOf(direction));
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object position, int statusCode, Headers headers, String content) {
        return new YBT_GetNoticeListResult(callId, position, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object position, int statusCode, Headers headers, Throwable error, String content) {
        // Keeps the headers and the thrown error on the failure result so callbacks can inspect
        // them.
        HttpFailResult httpFailResult = new HttpFailResult(callId, position, statusCode, content);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
