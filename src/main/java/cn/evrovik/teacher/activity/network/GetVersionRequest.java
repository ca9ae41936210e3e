/*
 * Builds the version-check request. It sends the app's version code and version name. Because it
 * acts as its own result factory, the reply becomes a GetVersionResult on success, or an
 * HttpFailResult carrying the headers and the thrown error on failure.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class GetVersionRequest extends HttpRequest implements ResultFactory {


    public GetVersionRequest(int callid) {
        super(callid, "API_VERSION", "utf-8");
        // Storing this object in resultMacker means that createSuccessResult and createFailResult
        // below build the results.
        resultMacker =this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETVERSION);
    }

    @Override
    public void addParams() {
        // The int version code is turned into text, for example 37 becomes "37".
        params.add("versionCode",SysUtils.getVersion(FrameBaseApplication.getInstance())+"");
        params.add("version",SysUtils.getVersionName(FrameBaseApplication.getInstance()));
        // super.addParams runs after the two version fields are added, so whatever the base class
        // adds goes along with them.
        super.addParams();
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int ret, Headers headers, String jsonstr) {
        return new GetVersionResult(callid, tag, ret, jsonstr);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int ret, Headers headers, Throwable error, String jsonstr) {
        HttpFailResult result = new HttpFailResult(callid, tag, ret, jsonstr);
        result.headers=headers;
        result.error=error;
        return result;

    }

}
