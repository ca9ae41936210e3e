/*
 * Builds the request for Constansss.API_SENDINVITEMSG with one id parameter, and acts as its own
 * ResultFactory. The constructor stores id, geturlByMethod sets the address and addParams sends id
 * under the key "id". A success body is parsed into a YBT_SendInviteMsgResponse. A failure becomes
 * an HttpFailResult with the response headers and the error attached.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_SendInviteMsgRequest extends HttpRequest implements ResultFactory {
    private String id;
    public YBT_SendInviteMsgRequest(int method, String id) {
        super(method, null, "utf-8");
        // Registers this instance as resultMacker, so the create methods below decide the result
        // types for this request.
        this.resultMacker=this;
        this.id=id;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_SENDINVITEMSG);
    }

    @Override
    public HttpResultBase createSuccessResult(int type, Object method, int index, Headers headers, String str) {
        return new YBT_SendInviteMsgResponse(type, method, index, str);
    }

    @Override
    public HttpResultBase createFailResult(int type, Object method, int errorCode, Headers headers, Throwable throwable, String callString) {
        HttpFailResult httpFailResult = new HttpFailResult(type,method,errorCode,callString);
        // The HttpFailResult constructor takes only type, method, errorCode and callString, so the
        // headers and the throwable are copied on afterwards.
        httpFailResult.headers = headers;
        httpFailResult.error = throwable;
        return httpFailResult;
    }

    @Override
    public void addParams() {
        params.add("id",id);
    }
}
