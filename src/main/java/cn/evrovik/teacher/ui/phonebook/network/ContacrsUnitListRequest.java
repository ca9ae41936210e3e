/*
 * Builds the request for the schools' class-member list. It sends no parameters and takes its URL
 * from a constant. Like the school-list request, it is its own result factory: a reply body
 * becomes a ContactsUnitListResult, and a failure becomes an HttpFailResult that carries the
 * headers and the thrown exception.
 */
package cn.evrovik.teacher.ui.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 学校班级列表查询（新接口）
 */
public class ContacrsUnitListRequest extends HttpRequest implements ResultFactory {

    public ContacrsUnitListRequest(int callid) {
        super(callid, null, "utf-8");
        // Registering this as the factory sends the framework's result creation through the
        // overrides below.
        this.resultMacker = this;
    }

    @Override
    public void addParams() {

    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_GETUNITLIST_NEW);
    }

    @Override
    public HttpResultBase createSuccessResult(int type, Object extra, int code, Headers headers, String body) {
        return new ContactsUnitListResult(type, extra, code, body);
    }

    @Override
    public HttpResultBase createFailResult(int type, Object extra, int code, Headers headers, Throwable exception, String body) {
        // Both the headers and the exception are attached, so the failure keeps full details.
        HttpFailResult failResult = new HttpFailResult(type, extra, code, body);
        failResult.headers = headers;
        failResult.error = exception;
        return failResult;
    }

}
