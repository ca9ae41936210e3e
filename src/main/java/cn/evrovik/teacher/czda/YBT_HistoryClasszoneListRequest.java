/*
 * Builds a paged request for the posts of one history unit, sending hisId, refMsgId, direction,
 * page and a fixed pageSize of 20 as parameters. The request acts as its own ResultFactory. A
 * success body is parsed into a YBT_HistoryClasszoneResult tagged with the same hisId, and a
 * failure becomes an HttpFailResult that carries the headers and the error.
 */
package cn.evrovik.teacher.czda;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_HistoryClasszoneListRequest extends HttpRequest implements ResultFactory {

    /**
     * Default only; the constructor always overwrites it with the caller's value.
     */
    String direction = "1";
    int pageSize = 20;
    int hisId;
    int page;
    String refMsgId;

    public YBT_HistoryClasszoneListRequest(Context ctx, int callid, int hisId, String direction, String refMsgId, int page) {
        super(ctx, callid, null, "utf-8");
        // Registers this object as the factory, so the framework calls the two create methods
        // below.
        resultMacker = this;
        this.hisId = hisId;
        this.page = page;
        this.direction = direction;
        this.refMsgId = refMsgId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_HISTORYCLASSZONE_CONTENT_LIST);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int httpresultcode, Headers headers, String resultjson_data) {
        // hisId is passed on, so the parsed result records which unit it belongs to.
        return new YBT_HistoryClasszoneResult(callid, tag, httpresultcode,
                resultjson_data, hisId);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int httpresultcode, Headers headers, Throwable error,
                                           String resultContent) {
        HttpFailResult result = new HttpFailResult(callid, tag, httpresultcode,
                resultContent);
        result.headers = headers;
        result.error = error;
        return result;
    }

    @Override
    public void addParams() {
        // Numeric fields are sent as strings, for example hisId 7 and page 2 as "7" and "2".
        params.put("hisId", String.valueOf(hisId));
        params.put("refMsgId", refMsgId);
        params.put("direction", direction);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
    }
}
