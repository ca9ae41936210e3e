/*
 * Requests the STORY_REPLY_LIST list for one story, sending storyId and refId. The values come
 * through setters after construction. setStoryId and setRefId must therefore be called before
 * addParams runs, or null is passed for both keys. Successful bodies become a
 * YBT_GetGSWCommentListResult. Failures become an HttpFailResult with the headers and cause.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetGSWCommentListRequest extends HttpRequest implements ResultFactory{

    private String storyId;

    private String refId;

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    /**
     * Only the request id and endpoint are fixed here; storyId and refId start null until their
     * setters run.
     */
    public YBT_GetGSWCommentListRequest(int id)
    {
        super(id, Constansss.STORY_REPLY_LIST, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.STORY_REPLY_LIST);
    }

    @Override
    public void addParams()
    {
        params.add("storyId", storyId);
        params.add("refId", refId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString)
    {
        return new YBT_GetGSWCommentListResult(requestId, tag, resultCode, resultString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int resultCode, Headers headers,Throwable cause, String resultString)
    {
        HttpFailResult result = new HttpFailResult(requestId, tag, resultCode, resultString);
        result.headers = headers;
        result.error = cause;
        return result;
    }

}
