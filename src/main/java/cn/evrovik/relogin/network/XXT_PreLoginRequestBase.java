/*
 * Builds the first login request. It posts the user name (URL-encoded, then Base64-encoded), the
 * entry and charset fields and account type 3; the password is not sent in this step. The response
 * is turned into an XXT_PreLoginResult by XXT_PreLoginResultFactory, which reads the session
 * cookie and the key.
 */
package cn.evrovik.relogin.network;

import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.relogin.Constansss;
import cn.evrovik.relogin.request.BaseHttpRequest;

import java.net.URLEncoder;

import okhttp3.Headers;

public class XXT_PreLoginRequestBase extends BaseHttpRequest {

	public String name;

	public String pwd;

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_PRE_LOGIN);
	}

	public XXT_PreLoginRequestBase(int callid, String name, String pwd) {
		super(callid, null, "UTF-8");
		resultMacker = new XXT_PreLoginResultFactory();
		this.name = name;
		this.pwd = pwd;

	}

	@Override
	public void addParams() {
		params.add("username", Base64.encode(URLEncoder.encode(name)));
		params.add("entry", "android_ybt");
		// Account type 3 here, while the second login request sends 0.
		params.add("accountType", "3");
		params.add("charset", "UTF-8");
	}

	/**
	 * These four overrides only forward to BaseHttpRequest.
	 */
	@Override
	public void onFailResult(int statusCode, Headers headers, Throwable error, String content) {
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
