/*
 * Builds a request to Constansss.METHOD_PUSHSETGET with no parameters, and acts as its own
 * ResultFactory. A success body becomes a YBT_pushSetGetResponse. A failure becomes an
 * HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_pushSetGetRequest extends HttpRequest implements ResultFactory {

    public YBT_pushSetGetRequest(int type) {
        // null is passed as the second super argument, as in the other requests here that pass
        // only a type.
        super(type, null, "utf-8");
        this.resultMacker=this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_PUSHSETGET);
    }

    @Override
    public HttpResultBase createSuccessResult(int type, Object method, int index, Headers headers, String str) {
        return new YBT_pushSetGetResponse(type,method,index,str);
    }

    @Override
    public HttpResultBase createFailResult(int type, Object method, int errorCode, Headers headers, Throwable throwable, String callString) {
        HttpFailResult httpFailResult = new HttpFailResult(type,method,errorCode,callString);
        httpFailResult.headers = headers;
        httpFailResult.error = throwable;
        return httpFailResult;
    }

    @Override
    public void addParams() {

    }
}
