/*
 * Sends the main app login and acts as its own ResultFactory, so replies become
 * YBT_AppLoginResponse objects. It needs the XXT_PreLoginResult from the earlier step: that
 * result's key and crypt type decide how the password is hashed, and its serverTime is sent back.
 * It also attaches the JSESSIONID cookie that the persistent cookie store holds for a fixed login
 * domain, along with an MD5 of the raw password.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.framework.util.SHA1JSCompatible;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.util.Md5;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Headers;

public class YBT_AppLoginRequest extends HttpRequest implements ResultFactory{

	public String name;
	public String pwd;
	public XXT_PreLoginResult preResult;

	public YBT_AppLoginRequest(int callid, String name, String pwd, XXT_PreLoginResult preResult) {
		super(callid, null, "utf-8");
		resultMacker = this;
		this.name = name;
		this.pwd = pwd;
		this.preResult = preResult;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_APPLOGIN);
	}


	@Override
	public void addParams() {
		// A null key becomes empty so that the concatenations below do not add the text "null".
		String key = preResult.msgcontent.key;
		if (key == null) {
			key = "";
		}
		String password;
		
		// Crypt type "A", or no crypt type at all, means SHA-1 of the password, with the key
		// appended, hashed again. Any other value means Base64 of the Base64 of the password plus
		// the key. Example: type "B" with key k gives Base64(Base64(pwd)+k).
		if (preResult.msgcontent.cryptType != null) {
			if (preResult.msgcontent.cryptType.equals("A")) {
				password = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(pwd) + key);
			}else {
				password = Base64.encode(Base64.encode(pwd) + key);
			}
			
		}else {
			password = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(pwd) + key);
		}
		
		params.put("entry", "android_ybt");
		params.put("clientVersion", String.valueOf(SysUtils.getVersion(YBTApplication.getInstance())));
		params.put("userName", Base64.encode(URLEncoder.encode(name)));
		params.put("password", password);
		params.put("accountType", "0");
		params.put("key", key);
		// The crypt type is sent exactly as received, including when it is null.
		params.put("cryptType", preResult.msgcontent.cryptType);
		
		params.put("callbackFn", "getResult");
		params.put("charset", "UTF-8");
		params.put("serverTime", String.valueOf(preResult.msgcontent.serverTime));
		//获取xxt的sessionid
		String xxtId = getXXTLoginSession("login.xxt.cn");
		params.put("xxtjsid", xxtId);

		int appVersionCode =  SysUtils.getVersion(YBTApplication.getInstance());
		// Reads an int stored under "appVersionCode" plus the current version code, defaulting to
		// 0. Example: with version 42 it reads the key "appVersionCode42".
		params.add("appVersionCode",String.valueOf(SharePrefUtil.getInt(YBTApplication.getInstance(), "appVersionCode"+appVersionCode, 0)));
		String md5pwd = Md5.getMD5(pwd);
		params.add("md5pwd",md5pwd);

	}

	/**
	 * 获取xxt的sessionid
	 */
	private String getXXTLoginSession(String domain){

		PersistentCookieStore myCookieStore = new PersistentCookieStore(YBTApplication.getInstance());
		List<Cookie> cookies = myCookieStore.getCookies();
		String cookie=null;
		// Returns the first JSESSIONID cookie whose domain equals the argument exactly. Subdomains
		// do not match, and null is returned when nothing matches.
		for (Cookie c : cookies){
			if ("JSESSIONID".equals(c.name()) && domain.equals(c.domain())) {
				cookie=c.value();
				break;
			}
		}
		return cookie;
	}
	
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,
			Headers headers, String content) {
		return new YBT_AppLoginResponse(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers,
			Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
