/*
 * Builds a request for the related-to-me feed of one zone. Three values are set through setters
 * before the framework calls addParams: quanId, feedId and direction, which are sent as given. The
 * reply is parsed by the related-list response through this object, which acts as its own result
 * factory.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMeRelatedRequest extends HttpRequest implements ResultFactory {
    public YBT_ClasszoneMeRelatedRequest(int id) {
        super(id, null, "utf-8");
        resultMacker = this;
    }

    public void setQuanId(String quanId) {
        this.quanId = quanId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Unset ints default to 0 and are sent as "0"; quanId is passed to params unconverted, so if
     * setQuanId is not called, null is passed.
     */
    private String quanId;
    private int feedId;
    private int direction;

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_ME_RELATED);

    }

    @Override
    public void addParams() {
        params.add("quanId", quanId);
        // The ints are turned into decimal text; for example, feedId 88 and direction 1 are sent
        // as "88" and "1".
        params.add("feedId", String.valueOf(feedId));
        params.add("direction", String.valueOf(direction));


    }

    @Override
    public HttpResultBase createSuccessResult(int id, Object tag,
                                              int responseCode, Headers headers, String json) {
        return new YBT_ClasszoneMeRelatedResponse(id, tag, responseCode,
                json);
    }

    @Override
    public HttpResultBase createFailResult(int id, Object tag,
                                           int responseCode, Headers headers, Throwable error, String json) {
        // Headers and error are stored on the fail result so the handler can tell why the request
        // failed.
        HttpFailResult failRecver = new HttpFailResult(id, tag, responseCode,
                json);
        failRecver.headers = headers;
        failRecver.error = error;
        return failRecver;
    }
}
