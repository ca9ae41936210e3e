/*
 * Sends a single stuId field, in a charset chosen by the caller, to the delete-check endpoint. The
 * class serves as its own result factory: a success body becomes a YBT_DeleteCheckResult, and a
 * failure becomes an HttpFailResult carrying the status, body, headers and error.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 删除班级通讯录的同学家长关联前的查询
 */
public class YBT_DeleteCheckRequest extends HttpRequest implements ResultFactory {

    /**
     * Public and mutable; addParams sends whatever value it holds at that moment.
     */
    public String stuId;

    public YBT_DeleteCheckRequest(int callid, String stuId, String charset) {
        super(callid, "API_DELETECHECK", charset);
        this.stuId = stuId;
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_DELETECHECK);
    }

    @Override
    public void addParams() {
        params.add("stuId", stuId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_DeleteCheckResult(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
