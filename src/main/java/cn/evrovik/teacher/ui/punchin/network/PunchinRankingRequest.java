/*
 * Requests the user ranking for one clockId and builds a PunchinRankingResult from a successful
 * response, or an HttpFailResult with headers and error from a failed one. The constructor and
 * geturlByMethod both use PUNCHIN_USER_RANKING.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinRankingRequest extends HttpRequest implements ResultFactory {
    private String clockId;

    public PunchinRankingRequest(int requestId, String clockId) {
        super(requestId, Constansss.PUNCHIN_USER_RANKING, "utf-8");
        // Registers this object in resultMacker as its own result factory.
        resultMacker = this;
        this.clockId = clockId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_USER_RANKING);
    }

    @Override
    public void addParams() {
        // clockId is the only parameter and is sent as given; the result gets nothing from this
        // request beyond the raw body and the request metadata.
        params.add("clockId", clockId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        return new PunchinRankingResult(requestId, tag, statusCode, rawData);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
