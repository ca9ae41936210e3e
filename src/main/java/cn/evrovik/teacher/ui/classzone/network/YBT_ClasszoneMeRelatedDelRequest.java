/*
 * Builds the request that deletes one related-to-me feed entry, identified by feedId. The
 * framework asks it for the URL and parameters, then returns the reply through this object, set as
 * its own result factory, as a delete response or a fail result.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMeRelatedDelRequest extends HttpRequest implements ResultFactory {
    
    public YBT_ClasszoneMeRelatedDelRequest(int id) {
        super(id, null, "utf-8");
        resultMacker = this;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    /**
     * Defaults to 0 when setFeedId is never called, and 0 is then sent as the id.
     */
    private int feedId;

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_ME_RELATED_DEL);

    }

    @Override
    public void addParams() {
        // String.valueOf renders the int in decimal; for example, 1503 is sent as "1503".
        params.add("feedId", String.valueOf(feedId));
    }

    @Override
    public HttpResultBase createSuccessResult(int id, Object tag,
                                              int responseCode, Headers headers, String json) {
        return new YBT_ClasszoneMeRelatedDelResponse(id, tag, responseCode, json);
    }

    @Override
    public HttpResultBase createFailResult(int id, Object tag,
                                           int responseCode, Headers headers, Throwable error, String json) {
        // The fail result keeps the headers and the thrown error so the caller can tell a network
        // failure from a server error code.
        HttpFailResult failRecver = new HttpFailResult(id, tag, responseCode,
                json);
        failRecver.headers = headers;
        failRecver.error = error;
        return failRecver;
    }
}
