/*
 * Request that fetches the list of relationship types and sends no parameters. Success bodies
 * become YBT_GetRelationshipInfoResponse. Failures become an HttpFailResult that carries the
 * headers and the thrown error.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetRelationshipInfoRequest extends HttpRequest implements ResultFactory {

    public YBT_GetRelationshipInfoRequest(int tag) {
        super(tag, (String) null, "utf-8");
        // Registering this object as the result factory ties the two create methods below to this
        // request.
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_REGISTER_GETRELATIONSHIPINFO);
    }
    @Override
    public void addParams() {
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object object, int status, Headers headers, String content) {
        YBT_GetRelationshipInfoResponse result = new YBT_GetRelationshipInfoResponse(tag, object, status, content);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object object, int status, Headers headers, Throwable Throw, String content) {
        // The failure result keeps status and content, and also stores the headers and the error
        // for whoever handles the failure.
        HttpFailResult result = new HttpFailResult(tag, object, status, content);
        result.headers = headers;
        result.error = Throw;
        return result;
    }

}
