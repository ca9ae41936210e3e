package cn.evrovik.teacher.login;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * Pre-login by access token. Callers fill the six fields through the setters before the request
 * builds its parameters, because addParams reads them then. The request is its own result factory:
 * a success becomes an XXT_PreLoginByCmccssoTokenResult that is classified at once; a failure
 * becomes an HttpFailResult.
 */
public class XXT_PreLoginByCmccssoTokenRequest extends HttpRequest implements ResultFactory{

	
	
	

	public void setId(String id) {
		this.id = id;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public void setForceLogin(String forceLogin) {
		this.forceLogin = forceLogin;
	}

	public void setEntry(String entry) {
		this.entry = entry;
	}

	String id   ;
	String role    ;
	String orgId    ;
	String accesstoken  ; //令牌
	String forceLogin ;
	String entry   ;

	/**
	 * No method name is passed, because geturlByMethod sets the URL unconditionally. entry
	 * defaults to "ANDROID_YBT"; setEntry can replace it.
	 */
	public XXT_PreLoginByCmccssoTokenRequest(Context ctx, int callid) {
		super(ctx, callid, null, "utf-8");
		
		resultMacker = this;
		entry = "ANDROID_YBT";
	}
	@Override
	public void geturlByMethod() {
		
			setUrl(Constansss.API_XXT_PRE_LOGINBYCMCCSSOTOKEN);

	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		XXT_PreLoginByCmccssoTokenResult result = new XXT_PreLoginByCmccssoTokenResult(callid, tag, statusCode, content);
		// The result is classified with initStatus before it reaches the callback.
		result.initStatus(headers);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid,tag,statusCode,content);
		result.headers = headers;
		result.error = error;
		return result;
	}
	@Override
	public  void addParams(){
		// Every field is put, including any the caller never set.
		params.put("id",id);
		params.put("role",role);
		params.put("orgId",orgId);
		params.put("accesstoken",accesstoken);
		params.put("forceLogin",forceLogin);
		params.put("entry",entry);
	}
	
	@Override
	public void addHeaders() {
		// Adds its own Referer first, then lets the base class add its headers.
		headers.put("Referer", "http://login.xxt.cn/");
		
		super.addHeaders();
	}
}
