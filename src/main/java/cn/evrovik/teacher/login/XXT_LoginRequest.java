package cn.evrovik.teacher.login;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.framework.util.SHA1JSCompatible;
import cn.evrovik.teacher.util.SysUtils;

import java.net.URLEncoder;

/**
 * Second login step. It needs the XXT_PreLoginResult from the first step for the key, the crypt
 * type and the session id.
 */
public class XXT_LoginRequest extends HttpRequest {
	public String name;
	public String pwd;
	public XXT_PreLoginResult preResult;
	public XXT_LoginRequest(Context ctx, int callid, String name, String pwd,
			XXT_PreLoginResult result) {
		super(ctx, callid, "xxt_login", "UTF-8");
		resultMacker = new XXT_LoginResultFactory();
		this.name = name;
		this.pwd = pwd;
		this.preResult = result;
	}
	@Override
	public void geturlByMethod() {
		// The method name "xxt_login" maps to the login URL; any other name falls back to the base
		// class lookup.
		if(getMethod().equals("xxt_login")){
			setUrl(Constansss.API_XXT_LOGIN);
		}else{
			super.geturlByMethod();
		}
	}
	@Override
	public void addParams() {	
		// preResult and its msgcontent must be non-null here; XXTLogin checks both before building
		// this request.
		String key = preResult.msgcontent.key;
		if(key==null) key="";
		String pwd;
		// The crypt type chooses the encoding. "A" or no type gives SHA1(SHA1(pwd)+key); any other
		// type gives Base64(Base64(pwd)+key). With type "B" and key "k", the password is Base64 of
		// (Base64(pwd)+"k").
		if(preResult.msgcontent.cryptType!=null){
			if(preResult.msgcontent.cryptType.equals("A")){
				pwd = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(this.pwd) + key);
			}else{
				pwd =  Base64.encode(Base64.encode(this.pwd)+key);
			}
		}else{
			pwd = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(this.pwd) + key);
		}
		params.put("entry", "android_ybt");
		params.put("clientVersion", SysUtils.getVersionName(ctx));
		// The username is URL-encoded first, then Base64-encoded.
		params.put("username", Base64.encode(URLEncoder.encode(name)));
		params.put("password", pwd);
		params.put("accountType", "0");
		params.put("key", key);
		params.put("cryptType", preResult.msgcontent.cryptType);
		params.put("callbackFn", "getResult");
		params.put("charset", "UTF-8");
	}
	@Override
	public void addHeaders() {
		headers.put("Referer", "http://portal.example/");
		// Sends back the JSESSIONID taken from the pre-login response, so this request reuses that
		// session.
		headers.put("Cookie", "JSESSIONID="+preResult.getJSESSIONID());
	}
}
