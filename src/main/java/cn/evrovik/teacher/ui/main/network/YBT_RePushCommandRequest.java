/*
 * Builds the request for the endpoint at Constansss.API_GETUNREADCOMMAND with a single pId
 * parameter, and acts as its own ResultFactory. The constructor stores pId. geturlByMethod
 * supplies the address and addParams attaches pId. A successful body becomes a
 * YBT_RePushCommandResponse. A failure becomes an HttpFailResult that also carries the headers and
 * the throwable.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_RePushCommandRequest extends HttpRequest implements ResultFactory {

    private String pId;

    public YBT_RePushCommandRequest(int method,String pId) {
        super(method, null, "utf-8");
        // Stores this object as resultMacker, so the createSuccessResult and createFailResult
        // methods below build the results for this same request.
        this.resultMacker=this;
        this.pId=pId;
    }
    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETUNREADCOMMAND);
    }

    @Override
    public void addParams() {
        params.add("pId",pId);
    }

    @Override
    public HttpResultBase createSuccessResult(int type, Object method, int index, Headers headers, String str) {

        return new YBT_RePushCommandResponse(type,method,index,str);
    }

    @Override
    public HttpResultBase createFailResult(int type, Object method, int errorCode, Headers headers, Throwable throwable, String callString) {
        HttpFailResult httpFailResult = new HttpFailResult(type,method,errorCode,callString);
        httpFailResult.headers = headers;
        httpFailResult.error = throwable;
        return httpFailResult;
    }
}
