/*
 * Password-retrieval request that is also its own result factory. The mobile number is the single
 * form parameter, and the URL is the fixed retrieval endpoint. Successful bodies become
 * XXT_FindPasswordResult. Failures become HttpFailResult objects that keep the headers and the
 * error.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class XXT_FindPasswordRequest extends HttpRequest implements ResultFactory {

    public String moblie;

    public XXT_FindPasswordRequest(int callbackid, String moblie, String charset) {
        // The request is built with GBK whatever charset is passed in.
        super(callbackid, "API_FINDPASSWORD", "GBK");
        this.moblie = moblie;
        // The base class builds results through resultMacker, so this makes the two create methods
        // below handle the responses.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_GET_PASSWORD);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        XXT_FindPasswordResult result = new XXT_FindPasswordResult(callid, tag, statusCode, content);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }

    @Override
    public void addParams() {
        // The parameter key is spelled the same way as the field, and the server receives that
        // key.
        params.add("moblie", moblie);
    }

}
