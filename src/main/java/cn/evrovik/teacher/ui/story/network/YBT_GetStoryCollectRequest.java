/*
 * Sends a collect operation to STORY_SERIES_COLLECT with operType, dataType and dataId strings
 * fixed at construction. Unlike the other requests here, a success is parsed with the shared
 * YBT_NetBaseEntityResult from the main package rather than a story-specific result. Failures
 * become an HttpFailResult with the headers and cause.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.main.network.YBT_NetBaseEntityResult;

import okhttp3.Headers;

public class YBT_GetStoryCollectRequest extends HttpRequest implements ResultFactory {

    /**
     * All three strings go to params.add as given, with no check against allowed values; null is
     * passed on too.
     */
    public String operType;
    public String dataType;
    public String dataId;

    public YBT_GetStoryCollectRequest(int id, String operType, String dataType, String dataId) {
        super(id, Constansss.STORY_SERIES_COLLECT, "utf-8");
        this.operType = operType;
        this.dataType = dataType;
        this.dataId = dataId;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_SERIES_COLLECT);
    }

    @Override
    public void addParams() {
        params.add("operType", operType);
        params.add("dataType", dataType);
        params.add("dataId", dataId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString) {
        // The request id, tag, code and body are handed over unchanged; the headers are not passed
        // to this result.
        return new YBT_NetBaseEntityResult(requestId, tag, resultCode, resultString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int resultCode, Headers headers, Throwable cause, String resultString) {
        HttpFailResult result = new HttpFailResult(requestId, tag, resultCode, resultString);
        result.headers = headers;
        result.error = cause;
        return result;
    }

}
