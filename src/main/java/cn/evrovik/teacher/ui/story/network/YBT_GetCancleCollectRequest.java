/*
 * Builds a request that sends one storyIds string to the STORY_CANCLE_COLLECTE endpoint. The
 * constructor hands the base class that endpoint and the charset, geturlByMethod sets the same
 * URL, and addParams adds the single parameter. The request stores itself in resultMacker, so it
 * builds its own results. A success body is parsed with YBT_GetCollectStoryResult, the same shape
 * as the collect-list reply. A failure becomes an HttpFailResult with the headers and cause
 * attached.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetCancleCollectRequest extends HttpRequest implements ResultFactory{

    /**
     * Passed through as a single parameter; the code neither splits nor checks it, and null is
     * handed to params.add unchanged.
     */
    public String storyIds;

    public YBT_GetCancleCollectRequest(int id, String storyIds)
    {
        super(id, Constansss.STORY_CANCLE_COLLECTE, "utf-8");
        this.storyIds = storyIds;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.STORY_CANCLE_COLLECTE);
    }

    @Override
    public void addParams()
    {
        params.add("storyIds", storyIds);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString)
    {
        return new YBT_GetCollectStoryResult(requestId, tag, resultCode, resultString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int resultCode, Headers headers, Throwable cause, String resultString)
    {
        HttpFailResult result = new HttpFailResult(requestId, tag, resultCode, resultString);
        result.headers = headers;
        result.error = cause;
        return result;
    }

}
