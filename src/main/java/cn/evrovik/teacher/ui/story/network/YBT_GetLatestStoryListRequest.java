/*
 * Requests a story list by refId. A success is parsed into a YBT_GetLatestStoryListResult, and a
 * failure becomes an HttpFailResult with the headers and cause. geturlByMethod sets the URL to
 * STORY_LATEST_STORY, a different constant from the STORY_LIBRARY_MORE given to the constructor.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetLatestStoryListRequest extends HttpRequest implements ResultFactory {

    /**
     * Sent unchanged as the only parameter; a null refId is passed on as null.
     */
    public String refId;

    public YBT_GetLatestStoryListRequest(int id, String refId) {
        super(id, Constansss.STORY_LIBRARY_MORE, "utf-8");
        this.refId = refId;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_LATEST_STORY);
    }

    @Override
    public void addParams() {
        params.add("refId", refId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString) {
        return new YBT_GetLatestStoryListResult(requestId, tag, resultCode, resultString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int resultCode, Headers headers, Throwable cause, String resultString) {
        HttpFailResult result = new HttpFailResult(requestId, tag, resultCode, resultString);
        result.headers = headers;
        result.error = cause;
        return result;
    }

}
