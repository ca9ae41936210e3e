/*
 * Builds the patch-info request, which posts platform "Android" and the app version code to the
 * patch endpoint. It also serves as its own result factory. Successful replies become
 * YBT_GetHotPatchResponse; failures become HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.update;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetHotPatchRequest extends HttpRequest implements
        ResultFactory {

    /**
     * Version code as text, sent unchanged as the "appVersionCode" parameter.
     */
    private String appVersionCode = "";

    /**
     * @param callid 回调函数定义
     */
    public YBT_GetHotPatchRequest(int callid, String appVersionCode) {
        // No tag, UTF-8 body encoding.
        super(callid, null, "utf-8");
        // Registers this object as the factory, so the framework calls the create methods below
        // for this request's replies.
        resultMacker = this;
        this.appVersionCode = appVersionCode;
    }

    /**
     * 根据请求方式不同 获取请求地址
     */
    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETPATCHINFO);
    }

    /**
     * 添加参数
     */
    @Override
    public void addParams() {
        params.add("appPlatform", "Android");
        params.add("appVersionCode", appVersionCode);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int status, Headers headers, String str) {
        // Headers are dropped on success; the response uses only the body string.
        return new YBT_GetHotPatchResponse(callid, tag, status, str);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int status,
                                           Headers headers, Throwable error, String str) {
        HttpFailResult result = new HttpFailResult(callid, tag, status, str);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
