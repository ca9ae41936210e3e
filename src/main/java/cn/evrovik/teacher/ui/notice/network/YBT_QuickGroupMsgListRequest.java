/*
 * Builds a request for the message list of one quick group, with a reference message id and a
 * direction. Setters store the three values, and addParams sends them as refId, groupId and
 * direction after the base class parameters. Replies become YBT_QuickGroupMsgListResult on
 * success, or an HttpFailResult carrying headers and exception.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_QuickGroupMsgListRequest extends HttpRequest implements
        ResultFactory {
    private String notifyMsgId, groupId;
    /**
     * Defaults to 0 when setDirection is never called, so 0 is what gets sent.
     */
    private int direction;

    public YBT_QuickGroupMsgListRequest(int requestId) {
        super(requestId, null,"utf-8");
        resultMacker = this;
    }

    /**
     * Stored under this name but sent as refId, not notifyMsgId.
     */
    public void setNotifyMsgId(String notifyMsgId) {
        this.notifyMsgId = notifyMsgId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_QUICK_NOTICE_GROUP_MSG_LIST);
    }

    @Override
    public void addParams() {
        super.addParams();
        params.add("refId", notifyMsgId);
        params.add("groupId", groupId);
        // The int is turned into text by concatenation; for example, direction 1 becomes "1".
        params.add("direction", direction + "");
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag,
                                              int resultCode, Headers headers, String responseStr) {

        return new YBT_QuickGroupMsgListResult(requestId, tag, resultCode, responseStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag,
                                           int resultCode, Headers headers, Throwable exception, String responseStr) {
        HttpFailResult response = new HttpFailResult(requestId, tag, resultCode, responseStr);
        response.headers = headers;
        response.error = exception;
        return response;
    }
}
