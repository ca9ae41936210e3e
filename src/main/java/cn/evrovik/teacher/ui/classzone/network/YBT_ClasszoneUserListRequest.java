/*
 * Requests the member list of a class zone, identified by quanId, and wraps the reply as a
 * YBT_ClasszoneUserListResponse. The request is its own result factory. setQuanId has to be called
 * before addParams runs, because addParams reads the field as it is at that time. A failed call
 * becomes an HttpFailResult that carries the headers and the error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneUserListRequest extends HttpRequest implements ResultFactory {
    private String quanId;
    public YBT_ClasszoneUserListRequest(int what) {
        super(what,null,"utf-8");
        this.resultMacker = this;
    }

    /**
     * Without this call quanId stays null, and null is what addParams hands to params.
     */
    public void setQuanId(String quanId) {
        this.quanId = quanId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_QUAN_USER_LIST);
    }

    @Override
    public void addParams() {
        // quanId is passed as the string it was given, with no conversion or check.
        params.add("quanId",quanId);
    }

    @Override
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        return new YBT_ClasszoneUserListResponse(i,o,i1,s);
    }

    @Override
    public HttpResultBase createFailResult(int i, Object o, int i1, Headers headers, Throwable throwable, String s) {
        HttpFailResult result = new HttpFailResult(i,o,i1,s);
        result.headers = headers;
        result.error = throwable;
        return result;
    }
}
