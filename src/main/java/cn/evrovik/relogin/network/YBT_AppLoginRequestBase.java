/*
 * Builds the app-login request. The URL comes from Constansss.API_APPLOGIN, and addParams turns
 * the user name and password, plus the key, crypt type and server time from an earlier
 * XXT_PreLoginResult, into form parameters. The object is its own result factory, so a success
 * body is parsed into a YBT_AppLoginResponse. It also reads a JSESSIONID cookie for a fixed domain
 * from the persistent cookie store and sends it as xxtjsid. preResult and its msgcontent must be
 * non-null before addParams runs.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.seldevex.commonlib.util.Base64;
import cn.evrovik.framework.util.SHA1JSCompatible;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.relogin.Constansss;
import cn.evrovik.relogin.request.BaseHttpRequest;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Headers;

public class YBT_AppLoginRequestBase extends BaseHttpRequest implements ResultFactory {
    public String name;
    public String pwd;
    public XXT_PreLoginResult preResult;
    public YBT_AppLoginRequestBase(int callid, String name, String pwd, XXT_PreLoginResult preResult){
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
        String pwd_s;
        String key = preResult.msgcontent.key;
        // A null key becomes empty so that the concatenation below does not append the text "null"
        // before hashing.
        if(key == null){
            key = "";
        }
        // Crypt type "A", or no crypt type at all, hashes twice with SHA1 as SHA1(SHA1(pwd) +
        // key). Any other type Base64-encodes twice as Base64(Base64(pwd) + key).
        if(preResult.msgcontent.cryptType != null){
            if(preResult.msgcontent.cryptType.equals("A")){
                pwd_s = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(pwd)+key);
            }else {
                pwd_s = Base64.encode(Base64.encode(pwd)+key);
            }
        }else {
            pwd_s = SHA1JSCompatible.encrypt(SHA1JSCompatible.encrypt(pwd)+key);
        }
        params.put("entry", "android_ybt");
        params.put("clientVersion", String.valueOf(SysUtils.getVersion(FrameBaseApplication.getInstance())));
        // The name is URL-encoded first and then Base64-encoded.
        params.put("userName", Base64.encode(URLEncoder.encode(name)));
        params.put("password", pwd_s);
        params.put("accountType", "0");
        params.put("key", key);
        params.put("cryptType", preResult.msgcontent.cryptType);
        params.put("callbackFn", "getResult");
        params.put("charset", "UTF-8");
        params.put("serverTime", String.valueOf(preResult.msgcontent.serverTime));
        params.put("xxtjsid", getXXTLoginSession("login.example"));


        //app版本号
        int versionCode = SysUtils.getVersion(FrameBaseApplication.getInstance());
        // Reads shared preferences under "appVersionCode" joined with the installed version code,
        // so version 42 reads "appVersionCode42". The value is 0 when the entry is absent.
        params.add("appVersionCode", String.valueOf(SharePrefUtil.getInt(FrameBaseApplication.getInstance(), "appVersionCode" + versionCode, 0)));
    }

    /**
     * Returns the value of the first JSESSIONID cookie whose domain equals HOST_URL exactly, or
     * null when no cookie matches.
     */
    private String getXXTLoginSession(String HOST_URL){
        PersistentCookieStore myCookieStore = new PersistentCookieStore(FrameBaseApplication.getInstance());
        List<Cookie> cookieList = myCookieStore.getCookies();
        String XXTLoginSession = null;
        for(Cookie cookie : cookieList){
            if("JSESSIONID".equals(cookie.name())){
                if(HOST_URL.equals(cookie.domain())){
                    XXTLoginSession = cookie.value();
                    break;
                }
            }
        }
        return XXTLoginSession;
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object userTag, int status, Headers headers, String responseBody) {
        YBT_AppLoginResponse response = new YBT_AppLoginResponse(callId, userTag, status, responseBody);
        return response;
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object userTag, int status, Headers headers, Throwable error, String responseBody) {
        HttpFailResult httpFailResult = new HttpFailResult(callId, userTag, status, responseBody);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
