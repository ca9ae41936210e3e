/*
 * Builds the first step of password login. It sends the username, URL-encoded and then
 * Base64-encoded, with fixed entry, accountType 3 and charset fields, under the method name
 * xxt_pre_login. The password is stored but not sent by this request. XXT_PreLoginResultFactory
 * parses the reply, whose key, crypt type and session cookie XXT_LoginRequest then needs.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import java.net.URLEncoder;

import okhttp3.Headers;

public class XXT_PreLoginRequest extends HttpRequest
{

    public String name;
    public String pwd;

    @Override
    public void geturlByMethod()
    {
        // Any other method name falls back to HttpRequest's own URL choice.
        if (getMethod().equals("xxt_pre_login"))
            setUrl(Constansss.API_XXT_PRE_LOGIN);
        else
            super.geturlByMethod();
    }

    public XXT_PreLoginRequest(int method, String name, String pwd)
    {
        super(method, "xxt_pre_login", "UTF-8");
        this.resultMacker = new XXT_PreLoginResultFactory();
        this.name = name;
        this.pwd = pwd;
    }

    @Override
    public void addParams()
    {
        params.add("username", Base64.encode(URLEncoder.encode(name)));
        params.add("entry", "android_ybt");
        params.add("accountType", "3");
        params.add("charset", "UTF-8");
    }

    /**
     * This callback and the three below only delegate to HttpRequest.
     */
    @Override
    public void onFailResult(int rc, Headers headers, Throwable error,
                             String rawData)
    {
        super.onFailResult(rc, headers, error, rawData);
    }

    @Override
    public void onSuccessResult(int rc, Headers headers, String rawData)
    {
        super.onSuccessResult(rc, headers, rawData);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
    }


}
