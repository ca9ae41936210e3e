/*
 * Request for the master class list that sends no parameters. It acts as its own result factory.
 * Successful bodies are wrapped in YBT_MasterClassListResponse, and failures in an HttpFailResult
 * with the headers and the Throwable attached.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_MasterClassListRequest extends HttpRequest implements ResultFactory {

    public YBT_MasterClassListRequest(int tag) {
        super(tag, (String) null, "utf-8");
        // Registering this object as the result factory sends response handling to the create
        // methods below.
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_MASTERCLASSLIST);
    }
    @Override
    public void addParams() {
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object object, int status, Headers headers, String content) {
        YBT_MasterClassListResponse result = new YBT_MasterClassListResponse(tag, object, status, content);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object object, int status, Headers headers, Throwable Throw, String content) {
        // The failure result keeps the status and raw content and additionally stores the headers
        // and the error, so handlers can see why the call failed.
        HttpFailResult result = new HttpFailResult(tag, object, status, content);
        result.headers = headers;
        result.error = Throw;
        return result;
    }

}
