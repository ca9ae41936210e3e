/*
 * Asks the STORY_REPLY_STORY_DEL endpoint to remove a reply. The request sends both the story id
 * and the reply id. Callers set both through the setters before addParams runs. The factory
 * methods wrap the outcome in a YBT_StoryCommentDeleteResult or an HttpFailResult.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_StoryCommentDeleteRequest extends HttpRequest implements
        ResultFactory {
    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
    private String storyId;
    private String replyId;
    public YBT_StoryCommentDeleteRequest(int requestId) {
        super(requestId, Constansss.STORY_REPLY_STORY_DEL, "utf-8");
        // The request serves as its own result factory through resultMacker, so the two factory
        // methods below handle this request's replies.
        this.resultMacker = this;
    }
    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_REPLY_STORY_DEL);

    }

    @Override
    public void addParams() {
        // Both ids are always added, even when a setter was never called and the value is still
        // null.
        params.add("storyId",storyId);
        params.add("replyId",replyId);
    }
    @Override
    public HttpResultBase createSuccessResult(int a_methodId, Object a_tag,
            int a_statusCode, Headers headers, String a_resultStr) {
        // The success result receives the status code and body; the headers are not forwarded.
        return new YBT_StoryCommentDeleteResult(a_methodId, a_tag, a_statusCode,
                a_resultStr);
    }
    @Override
    public HttpResultBase createFailResult(int a_responseID, Object a_tag,
            int a_responseCode, Headers headers, Throwable error, String a_resultStr) {
        // The failure result keeps the headers and the error so the caller can tell network
        // failures from server replies.
        HttpFailResult result = new HttpFailResult(a_responseID, a_tag, a_responseCode, a_resultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }

}
