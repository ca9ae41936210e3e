/*
 * Declares a request that hands its call id, method name and charset straight to HttpRequest and
 * implements ResultFactory, yet builds no result: both factory methods return null for any
 * response, success or failure.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 新小通讯录：添加家长第一步请求
 * **/
public class XXT_AddParent1_Request extends HttpRequest implements ResultFactory {

    public XXT_AddParent1_Request(int callid, String method, String charset) {
        super(callid, method, charset);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return null;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        return null;
    }
}
