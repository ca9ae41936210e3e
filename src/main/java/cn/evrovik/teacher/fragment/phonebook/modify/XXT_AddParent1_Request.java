/*
 * An HttpRequest subclass that takes its URL and charset from the caller and hands them unchanged
 * to the superclass constructor, and that declares the two ResultFactory methods. It neither sets
 * resultMacker nor overrides geturlByMethod or addParams.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import android.content.Context;

import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_AddParent1_Request extends HttpRequest implements ResultFactory {
    public XXT_AddParent1_Request(Context ctx, int callId, String url, String charSet) {
        super(ctx, callId, url, charSet);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpStatusCode, Headers headers, String result) {
        return null;
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpStatusCode, Headers headers, Throwable error, String result) {
        return null;
    }
}
