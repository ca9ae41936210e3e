/*
 * Builds the version-check request. The class acts as its own result factory, so a successful
 * response becomes a GetVersionResult parsed from the body, and a failure becomes an
 * HttpFailResult. The request sends the installed app's version code and version name, both read
 * through SysUtils from the application instance.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.priraren.framework.base.FApplication;

import okhttp3.Headers;

public class GetVersionRequest extends HttpRequest implements ResultFactory {

    public GetVersionRequest(int requestState) {
        super(requestState, "API_VERSION", "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {   //重写父类geturlByMethod方法，获取API
        setUrl(Constansss.API_GETVERSION);
    }

    @Override
    public void addParams() {
        // The int version code is turned into a decimal string, so 12 is sent as "12".
        params.add("versionCode", SysUtils.getVersion(FApplication.getInstance()) + "");
        params.add("version", SysUtils.getVersionName(FApplication.getInstance()));
        // The base class's parameters are added after the two version fields.
        super.addParams();
    }

    @Override
    public HttpResultBase createSuccessResult(int requestState, Object
            transmitParams, int httpCode, Headers headers, String str) {
        return new GetVersionResult(requestState, transmitParams, httpCode, str);
    }

    @Override
    public HttpResultBase createFailResult(int requestState, Object transmitParams, int
            httpCode, Headers headers, Throwable e, String str) {
        // Keeps the status code and body, and adds the headers and the throwable so callers can
        // inspect the failure.
        HttpFailResult result = new HttpFailResult(requestState, transmitParams, httpCode, str);
        result.headers = headers;
        result.error = e;
        return result;
    }
}
