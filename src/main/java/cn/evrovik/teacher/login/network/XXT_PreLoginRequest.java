/*
 * Builds the first login request, which sends only the username and fixed entry fields.
 * XXT_PreLoginResultFactory turns the reply into an XXT_PreLoginResult that holds the key and
 * crypt type used later to hash the password. The method name "xxt_pre_login" given to the base
 * class is what selects the URL in geturlByMethod.
 */
package cn.evrovik.teacher.login.network;

import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import java.net.URLEncoder;

import okhttp3.Headers;

public class XXT_PreLoginRequest extends HttpRequest{

	public XXT_PreLoginRequest(int callid,String username,String pwd) {
		super(callid, "xxt_pre_login", "UTF-8");
		resultMacker = new XXT_PreLoginResultFactory();
		this.name = username;
		this.pwd = pwd;
	}
	
	public String name;
	public String pwd;
	@Override
	public void addParams() {
		// The username is URL-encoded with the platform default charset and then Base64-encoded.
		// The password is not sent at this step.
		params.add("username", Base64.encode(URLEncoder.encode(name)));
		params.add("entry", "android_ybt");
		params.add("accountType", "3");
		params.add("charset", "UTF-8");
	}

    @Override
    public void geturlByMethod() {
        // Any other method name falls back to the base class URL lookup.
        if(getMethod().equals("xxt_pre_login"))
        {
            setUrl(Constansss.API_XXT_PRE_LOGIN);
        }
        else
        {
            super.geturlByMethod();
        }
    }

    @Override
	public void onFailResult(int statusCode, Headers headers,
							 Throwable error, String content) {
		super.onFailResult(statusCode, headers, error, content);
	}
	
	@Override
	public void onSuccessResult(int statusCode, Headers headers, String content) {
		super.onSuccessResult(statusCode, headers, content);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onFinish() {
		super.onFinish();
	}
}
