/*
 * Parameterless request to API_SPLASHLIST whose success body is parsed by YBT_GetSplashListResult
 * and whose failure becomes an HttpFailResult carrying headers and error. It serves as its own
 * result factory through resultMacker.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetSplashListRequest extends HttpRequest implements ResultFactory {

    public YBT_GetSplashListRequest(int requestCode) {
        // Only the request code varies between instances; the tag is null and the charset utf-8.
        super(requestCode, null, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_SPLASHLIST);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        return new YBT_GetSplashListResult(requestCode, tag, resultCode, rawResultStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }

    /**
     * The endpoint is called without parameters, so nothing is added.
     */
    @Override
    public void addParams() {
    }

    @Override
    public void addHeaders() {
        // Adds no headers beyond the base request's.
        super.addHeaders();
    }

}
