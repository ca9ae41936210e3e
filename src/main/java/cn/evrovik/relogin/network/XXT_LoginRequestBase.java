/*
 * Builds the second login request. It posts the user name and a password hashed with the key and
 * crypt type from the pre-login result, and sends the pre-login session id as a cookie. The
 * response is parsed by XXT_LoginResultFactory.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.framework.util.SHA1JSCompatible;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.relogin.Constansss;
import cn.evrovik.relogin.request.BaseHttpRequest;

import java.net.URLEncoder;

public class XXT_LoginRequestBase extends BaseHttpRequest {

	// 输入
	public String name;
	// 输入
	public String pwd;

	public XXT_PreLoginResult preResult;

	public XXT_LoginRequestBase(int callid, String name, String pwd, XXT_PreLoginResult preResult) {
		super(callid, null, "UTF-8");
		// resultMacker decides which result class the callbacks receive; XXTLogin casts to
		// XXT_LoginResult for callid 1.
		resultMacker = new XXT_LoginResultFactory();
		this.name = name;
		this.pwd = pwd;
		this.preResult = preResult;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_LOGIN);
	}

	@Override
	public void addParams() {
		String key = "";
		String passwordEncode = "";
		// A missing key leaves key as the empty string, so the outer hash covers only the inner
		// encoded password.
		if (preResult.msgcontent.key != null) {
			key = preResult.msgcontent.key;
		}
		if (preResult.msgcontent.cryptType != null) {
			// Crypt type "A" and a null type both give SHA1(SHA1(pwd) + key). Any other non-null
			// type gives Base64(Base64(pwd) + key).
			if (preResult.msgcontent.cryptType.equals("A")) {
				passwordEncode = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(pwd) + key);
			} else {
				passwordEncode = Base64.encode(Base64.encode(pwd) + key);
			}
		} else {
			passwordEncode = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(pwd) + key);
		}

		params.put("entry", "android_ybt");
		params.put("clientVersion", SysUtils.getVersionName(FrameBaseApplication.getInstance()));
		// The name is URL-encoded first and then Base64-encoded, the same encoding the pre-login
		// request uses.
		params.put("username", Base64.encode(URLEncoder.encode(name)));
		params.put("password", passwordEncode);
		params.put("accountType", "0");
		params.put("key", key);
		params.put("cryptType", preResult.msgcontent.cryptType);
		params.put("callbackFn", "getResult");
		params.put("charset", "UTF-8");
	}

	@Override
	public void addHeaders() {
		headers.put("Referer", "http://jxlx.teacherapp.example/");
		// Reuses the JSESSIONID that the pre-login factory read from Set-Cookie, which ties both
		// steps to one server session.
		headers.put("Cookie", "JSESSIONID=" + preResult.getJSESSIONID());
	}
}
