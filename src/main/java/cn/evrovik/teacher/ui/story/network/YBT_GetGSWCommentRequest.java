/*
 * Posts a reply to the STORY_REPLY_STORY endpoint with storyId, toReplyId and content, all set
 * through setters after the constructor. addParams sends the three fields as they stand, so any
 * setter left uncalled sends null for its key. The request is its own result factory. A success is
 * parsed into a YBT_GetGSWCommentResult carrying a replyId. A failure becomes an HttpFailResult
 * with the headers and cause.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 回复/评论故事
 */


public class YBT_GetGSWCommentRequest extends HttpRequest implements ResultFactory{

    private String storyId;
    /**
     * No check is made on any of these values; each goes to params.add exactly as set, including
     * null.
     */
    private String toReplyId;
    private String content;

    public void setStoryId(String storyId)
    {
        this.storyId = storyId;
    }
    public void setToReplyId(String toReplyId)
    {
        this.toReplyId = toReplyId;
    }
    public void setContent(String content)
    {
        this.content = content;
    }

    public YBT_GetGSWCommentRequest(int id)
    {
        super(id, Constansss.STORY_REPLY_STORY, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.STORY_REPLY_STORY);
    }

    @Override
    public void addParams()
    {
        params.add("storyId", storyId);
        params.add("toReplyId", toReplyId);
        params.add("content", content);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString)
    {
        return new YBT_GetGSWCommentResult(requestId, tag, resultCode, resultString);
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
