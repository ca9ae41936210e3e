/*
 * Request that logs in with a mobile number and an SMS code against API_LOGIN_BY_CODE, sending
 * them as the mobile and smscode parameters. It is its own result factory: a success body is
 * parsed by YBT_AppLoginResponse, which also stores it when the login succeeds, and a failure
 * becomes an HttpFailResult with headers and error.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 易班通app登录
 */

public class YBT_AppLoginRequest extends HttpRequest implements ResultFactory {

    public String mobile;
    public String smscode;
    public XXT_PreLoginResult preResult;

    public YBT_AppLoginRequest(int requestCode,  String mobile, String smscode) {
        super(requestCode, null, "utf-8");
        // Setting resultMacker to this routes result creation to the create methods below.
        resultMacker = this;
        this.mobile = mobile;
        this.smscode = smscode;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_LOGIN_BY_CODE);
    }

    @Override
    public void addParams() {
        params.put("mobile",mobile);
        params.put("smscode", smscode);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        HttpResultBase result = new YBT_AppLoginResponse(requestCode, tag, resultCode, rawResultStr);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
