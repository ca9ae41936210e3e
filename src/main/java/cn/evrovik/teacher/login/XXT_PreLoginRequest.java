package cn.evrovik.teacher.login;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.seldevex.commonlib.util.Base64;

import okhttp3.Headers;

import java.net.URLEncoder;

/**
 * First login step. It sends the encoded username and returns results through
 * XXT_PreLoginResultFactory. XXTLogin then hands the result to XXT_LoginRequest for the key and
 * the session.
 */
public class XXT_PreLoginRequest extends HttpRequest { 
	
	public String name;
	public String pwd;
	@Override
	public void geturlByMethod() {
		// The method name "xxt_pre_login", given by the constructor, selects the pre-login URL;
		// any other name uses the base lookup.
		if(getMethod().equals("xxt_pre_login")){
			setUrl(Constansss.API_XXT_PRE_LOGIN);
		}else{
			super.geturlByMethod();
		}
	}
	public XXT_PreLoginRequest(Context ctx, int callid, String name, String pwd) {
		super(ctx, callid, "xxt_pre_login", "UTF-8");
		resultMacker = new XXT_PreLoginResultFactory();
		this.name = name;
		this.pwd = pwd;
	}
	@Override
	public void addParams() {
		// The username is URL-encoded, then Base64-encoded, the same way as in XXT_LoginRequest.
		params.add("username", Base64.encode(URLEncoder.encode(name)));
		params.add("entry", "android_ybt"); 
		params.add("accountType", "3");
		params.add("charset","UTF-8");
	}
	/**
	 * These four overrides only call the base class, so the callbacks behave as in HttpRequest.
	 */
	@Override
	public void onFailResult(int statusCode, Headers headers,
			Throwable throwable, String content) {
		super.onFailResult(statusCode, headers, throwable, content);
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
