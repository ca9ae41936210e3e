/*
 * Asks the YBT teacher-rights endpoint which units the current teacher may use. The request sends
 * no parameters and acts as its own ResultFactory.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_MultiIdentityChooseRequest extends HttpRequest implements ResultFactory{

    public YBT_MultiIdentityChooseRequest(int callid) {
        super(callid, "getJxlxteacherRightUnits","utf-8");
        // The request supplies its own success and failure results through the ResultFactory
        // methods below.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_TEACHERRIGHT);
    }
    /**
     * Empty and, unlike XXT_GetNoticeNameRequest, does not call super.addParams, so nothing is
     * added here.
     */
    @Override
    public void addParams() {

    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String content) {
        HttpResultBase rt = new YBT_MultiIdentityChooseResult(callid, tag,statusCode, content);
        return rt;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult fail = new HttpFailResult(callid, tag,statusCode, content);
        fail.headers = headers;
        fail.error = error;
        return fail;
    }
}
