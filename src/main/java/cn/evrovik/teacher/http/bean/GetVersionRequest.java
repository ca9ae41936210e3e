/*
 * Builds the request that asks the server for its latest version, sending the installed app's
 * version code and version name. It is its own result factory. A success becomes a
 * GetVersionResult, which parses the body. A failure becomes an HttpFailResult that carries the
 * response headers and the thrown error.
 */
package cn.evrovik.teacher.http.bean;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;
import cn.evrovik.teacher.util.SysUtils;

import okhttp3.Headers;

/**
 * 取得服务器最新的版本号。
 */
public class GetVersionRequest extends HttpRequest implements ResultFactory {

    public GetVersionRequest(Context context, int key) {
        super(context, key, "API_VERSION", "utf-8");
        // Assigning this makes createSuccessResult and createFailResult below the handlers for
        // this request's responses.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETVERSION);
    }

    @Override
    public void addParams() {
        // Concatenating with "" turns the numeric version code into a string.
        params.add("versionCode", "" + SysUtils.getVersion(ctx));
        params.add("version", SysUtils.getVersionName(ctx));
        // Called after the two version fields, so the base class's own additions follow them.
        super.addParams();
    }

    @Override
    public HttpResultBase createSuccessResult(int cell_id, Object t, int statusCode,
                                              Headers headers, String content) {
        return new GetVersionResult(cell_id, t, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int cell_id, Object t, int statusCode,
                                           Headers headers, Throwable error, String content) {
        HttpFailResult hrb1 = new HttpFailResult(cell_id, t, statusCode, content);
        hrb1.headers = headers;
        hrb1.error = error;
        return hrb1;
    }

}
