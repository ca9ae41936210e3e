/*
 * Reports a story comment to the STORY_REPLY_STORY_COMPLAIN endpoint. Callers create the request
 * with an id and then set the story id, content, optional reply id and optional type through the
 * setters. All of this must happen before the framework calls addParams. The factory methods wrap
 * the reply in a YBT_StoryCommentComplainResponse or an HttpFailResult.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_StoryCommentComplainRequest extends HttpRequest implements
        ResultFactory {

    /**
     * The type defaults to 6 unless setType is called.
     */
    private int type = 6;
    private String replyId;
    private String storyId;
    private String content;
    public void setType(int type) {
        this.type = type;
    }
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * The URL passed to super is null here; geturlByMethod supplies the real address later.
     */
    public YBT_StoryCommentComplainRequest(int requestId) {
        super(requestId, null, "utf-8");
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        // The address comes only from this constant, so the null passed in the constructor never
        // stays as the URL if the framework calls this method.
        setUrl(Constansss.STORY_REPLY_STORY_COMPLAIN);
    }

    @Override
    public void addParams() {
        params.add("storyId",storyId);
        // The int is sent as its decimal text, so the default 6 goes out as "6".
        params.add("type",""+type);
        params.add("content",content);
        // replyId is the only optional field and is left out when null. storyId and content are
        // added even if they were never set.
        if(replyId != null) {
            params.add("replyId", replyId);
        }
    }
    @Override
    public HttpResultBase createSuccessResult(int a_methodId, Object a_tag,
            int a_statusCode,Headers headers, String a_resultStr) {
        return new YBT_StoryCommentComplainResponse(a_methodId, a_tag, a_statusCode,
                a_resultStr);
    }
    @Override
    public HttpResultBase createFailResult(int a_responseID, Object a_tag,
            int a_responseCode,Headers headers, Throwable error, String a_resultStr) {
        // A failure keeps the headers and the thrown error alongside the status code and raw body.
        HttpFailResult result = new HttpFailResult(a_responseID, a_tag, a_responseCode, a_resultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }


}
