/*
 * Request that logs in with a mobile number and password against API_LOGIN_BY_PWD, passing a
 * ticket and randStr unchanged. The user name is URL-encoded and then Base64-encoded, and the
 * password is sent only as its MD5 digest. Success bodies go to YBT_LoginResponse, which stores a
 * successful login, and failures become an HttpFailResult.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import java.net.URLEncoder;

import okhttp3.Headers;

/**
 * 易班通登录
 */

public class YBT_LoginRequest extends HttpRequest implements ResultFactory {

    public String mobile;
    public String password;
    public String ticket;
    public String randStr;

    public YBT_LoginRequest(int requestCode, String mobile, String password, String ticket, String randStr) {
        super(requestCode, null, "utf-8");
        resultMacker = this;
        this.mobile = mobile;
        this.password = password;
        this.ticket = ticket;
        this.randStr = randStr;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_LOGIN_BY_PWD);
    }

    @Override
    public void addParams() {
        // URLEncoder.encode throws on a null mobile; a mobile made only of digits passes through
        // it unchanged, while "a b" would become "a+b" before the Base64 step.
        params.put("userName", Base64.encode(URLEncoder.encode(mobile)));
        params.put("md5pwd", Md5.getMD5(password));
        params.put("ticket", ticket);
        params.put("randStr", randStr);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        return new YBT_LoginResponse(requestCode, tag, resultCode, rawResultStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
