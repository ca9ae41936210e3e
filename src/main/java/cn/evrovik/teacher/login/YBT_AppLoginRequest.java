/*
 * Sends the password login, building its parameters from a stored pre-login result, and serves as
 * its own result factory. The reply becomes a YBT_AppLoginResponse, or an HttpFailResult on
 * failure. addParams reads preResult.msgcontent, so the pre-login body must have parsed into a
 * non-null msgcontent before this request builds its parameters. The JSESSIONID cookie for
 * login.xxt.cn is read from the persistent cookie store and sent as the xxtjsid parameter.
 */
package cn.evrovik.teacher.login;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.framework.util.SHA1JSCompatible;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SysUtils;

import okhttp3.Headers;

import okhttp3.Cookie;
import java.net.URLEncoder;
import java.util.List;

public class YBT_AppLoginRequest extends HttpRequest implements ResultFactory {
	
	public String name;
	public String pwd;
	public XXT_PreLoginResult preResult;

	public YBT_AppLoginRequest(Context ctx, int callid, String name, String pwd,XXT_PreLoginResult preResult) {
		super(ctx, callid, null,
				"utf-8");
		resultMacker=this;
		this.name = name;
		this.pwd = pwd;
		this.preResult = preResult;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_LOGIN_BY_PWD);
	}

	@Override
	public void addParams() {
		String key = preResult.msgcontent.key; // 加密串
		String mm = "";
        // A missing key is both hashed and sent as an empty string.
        if(key == null){
            key = "";
        }
		// Crypt type "A" gives SHA1(SHA1(pwd) + key), and any other non-null type gives
		// Base64(Base64(pwd) + key). A null type falls back to the SHA1 form, while the cryptType
		// parameter is then given null.
		if (preResult.msgcontent.cryptType != null) {
			if (preResult.msgcontent.cryptType.equals("A")) {
				mm = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(pwd)
						+ key);
			} else {
				mm = Base64.encode(Base64.encode(pwd) + key);
			}
		} else {
			mm = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(pwd)
					+ key);
		}
		params.put("entry", "android_ybt");
		params.put("clientVersion", SysUtils.getVersion(ctx));
		params.put("userName", Base64.encode(URLEncoder.encode(name)));
		params.put("password", mm);
		params.put("accountType", 0 + "");
		params.put("key", key);
		params.put("cryptType", preResult.msgcontent.cryptType);
		params.put("callbackFn", "getResult");
		params.put("charset", "UTF-8");
		params.put("serverTime", preResult.msgcontent.serverTime);
		params.put("xxtjsid", getXXTLoginSession("login.xxt.cn"));
        // 发送app版本压缩协议版本
        params.add("appVersionCode",String.valueOf(SharePrefUtil.getInt(ctx, "appVersionCode" + SysUtils.getVersion(ctx), 0)));

	}

    /**
     * Returns the value of the first JSESSIONID cookie whose domain equals the given domain
     * exactly, or null when none matches. A cookie stored for a parent or sub domain does not
     * match.
     */
    private String getXXTLoginSession(String domain){
        String resultStr = null;
        PersistentCookieStore myCookieStore = new PersistentCookieStore(ctx);
        List<Cookie> lists = myCookieStore.getCookies();
        for (Cookie httpCookie : lists) {
            if("JSESSIONID".equals(httpCookie.name()) && domain.equals(httpCookie.domain())){
                resultStr = httpCookie.value();
                break;
            }
        }
        return resultStr;
    }

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int status, Headers headers, String msg) {
		YBT_AppLoginResponse result = new YBT_AppLoginResponse(callid, tag,
				status, msg);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int status,
			Headers headers, Throwable err, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, status, content);
		result.headers = headers;
		result.error = err;
		return result;
	}
	
	
}
