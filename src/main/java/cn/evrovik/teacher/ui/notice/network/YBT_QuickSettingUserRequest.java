/*
 * Builds a request for the members of one quick group. The caller sets the group id, the URL comes
 * from a constant, and addParams sends the id as groupId after the base class parameters. Replies
 * become YBT_QuickSettingUserResult on success, or an HttpFailResult carrying headers and the
 * exception.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取快捷群组成员
 *
 */
public class YBT_QuickSettingUserRequest extends HttpRequest implements
        ResultFactory {
    /**
     * Null until setGroupId runs, which has to happen before parameters are built for the id to be
     * sent.
     */
    private String groupId;

    public YBT_QuickSettingUserRequest(int requestId) {
        super(requestId, null,"utf-8");
        resultMacker = this;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_QUICK_SETTING_GROUP_USER_);
    }

    @Override
    public void addParams() {
        super.addParams();
        params.add("groupId", groupId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag,
                                              int resultCode, Headers headers, String responseStr) {

        return new YBT_QuickSettingUserResult(requestId, tag, resultCode, responseStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag,
                                           int resultCode, Headers headers, Throwable exception, String responseStr) {
        // The fail result also keeps the response text, so an error body from the server is not
        // lost.
        HttpFailResult response = new HttpFailResult(requestId, tag, resultCode,
                responseStr);
        response.headers = headers;
        response.error = exception;
        return response;
    }
}
