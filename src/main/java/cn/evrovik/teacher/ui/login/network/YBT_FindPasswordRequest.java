/*
 * Request that resets the password through API_FORGETPWDBYCODE using a mobile number, the new
 * password and an SMS code. The password is sent only as its MD5 digest, together with a fixed
 * entry tag, the app version and a stored patch version. Success bodies are parsed by
 * YBT_FindPasswordResponse and failures become an HttpFailResult with headers and error.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SystemUtils;

import okhttp3.Headers;

public class YBT_FindPasswordRequest extends HttpRequest implements ResultFactory {

    private String mobile;
    private String pwd;
    private String smscode;

    public YBT_FindPasswordRequest(int requestCode, String mobile, String pwd, String smscode) {
        super(requestCode, null, "utf-8");
        resultMacker = this;
        this.mobile = mobile;
        this.pwd = pwd;
        this.smscode = smscode;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_FORGETPWDBYCODE);
    }

    @Override
    public void addParams() {
        params.add("mobile",mobile);
        // Md5.getMD5 digests the plain password here, so pwd itself is never added as a parameter.
        params.add("md5pwd", Md5.getMD5(pwd));
        params.add("smscode", smscode);
        params.add("entry", "android_ybt");

        params.put("clientVersion", SystemUtils.getVersion(YBTApplication.getInstance()));

        // The patch version is read under "appVersionCode" plus the current version code, so
        // version 42 reads key appVersionCode42, and "0" is sent when nothing was stored.
        int versionCode = SystemUtils.getVersion(YBTApplication.getInstance());
        String patchVersion = String.valueOf(SharePrefUtil.getInt(YBTApplication.getInstance(), "appVersionCode" + versionCode, 0));
        params.add("patchVersion", patchVersion);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        return new YBT_FindPasswordResponse(requestCode, tag, resultCode, rawResultStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
