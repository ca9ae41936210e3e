/*
 * Builds a request to delete one quick group. The caller sets the group id, the URL comes from a
 * constant, and addParams sends the id as groupId after the base class parameters. Replies become
 * YBT_QuickGroupGroupDeleteResult on success, or an HttpFailResult with headers and exception on
 * failure.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_QuickGroupGroupDeleteRequest extends HttpRequest implements
        ResultFactory {

    /**
     * Stays null unless setGroupId is called before parameters are built.
     */
    private String groupId;
    public YBT_QuickGroupGroupDeleteRequest(int requestId) {
        super(requestId, null,"utf-8");
        resultMacker = this;
    }

    /**
     * 设置要删除的群组id
     * @param groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_QUICK_NOTICE_GROUP_DELETE);
    }

    @Override
    public void addParams() {
        // Calling super first keeps the base class parameters, and the group id is appended after
        // them.
        super.addParams();
        params.add("groupId", groupId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag,
                                              int resultCode, Headers headers, String responseStr) {

        return new YBT_QuickGroupGroupDeleteResult(requestId, tag, resultCode, responseStr);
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
