/*
 * Builds the logout request. It sends no parameters of its own and uses the base class's headers
 * unchanged. The class is its own result factory: a success is parsed into YBT_LoginOutResult, and
 * a failure is wrapped in HttpFailResult with headers and error.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_LoginOutRequest extends HttpRequest implements ResultFactory {


    public YBT_LoginOutRequest(int requestState) {
        super(requestState, null, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.LOGOUT);

    }

    /**
     * Nothing is added, and super.addParams() is not called from this override.
     */
    @Override
    public void addParams() {
    }

    @Override
    public HttpResultBase createSuccessResult(int requestState, Object transmitParams, int
            httpCode, Headers headers, String str) {
        //返回请求result
        return new YBT_LoginOutResult(requestState, transmitParams, httpCode, str);
    }

    @Override
    public HttpResultBase createFailResult(int requestState, Object transmitParams, int
            httpCode, Headers headers, Throwable e, String str) {
        HttpFailResult result = new HttpFailResult(requestState, transmitParams, httpCode, str);
        result.headers = headers;
        result.error = e;
        return result;
    }

    @Override
    public void addHeaders() {
        // Only the base headers are used; nothing is added after them.
        super.addHeaders();

    }
}
