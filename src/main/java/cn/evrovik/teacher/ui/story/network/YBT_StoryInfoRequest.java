/*
 * Fetches one story from the STORY_DETAIL endpoint by its id. Callers set the id with setStoryId
 * before addParams runs. The reply becomes a YBT_StoryInfoResult on success or an HttpFailResult
 * on failure.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_StoryInfoRequest extends HttpRequest implements
        ResultFactory {
    private String storyId;
    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
    public YBT_StoryInfoRequest(int requestId) {
        super(requestId, Constansss.STORY_DETAIL, "utf-8");
        // Assigning itself to resultMacker makes this request build its own success and failure
        // results.
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_DETAIL);
    }

    @Override
    public void addParams() {
        // The story id is sent under the key id, and it is sent even when it is null.
        params.add("id",storyId);
    }
    @Override
    public HttpResultBase createSuccessResult(int a_methodId, Object a_tag,
                                              int a_statusCode,Headers headers, String a_resultStr) {
        // The success result gets the status code and body, and its constructor parses the body
        // right away.
        return new YBT_StoryInfoResult(a_methodId, a_tag, a_statusCode,
                a_resultStr);
    }
    @Override
    public HttpResultBase createFailResult(int a_responseID, Object a_tag,
                                           int a_responseCode,Headers headers, Throwable error, String a_resultStr) {
        // On failure, the headers and the error travel with the result for the caller to inspect.
        HttpFailResult result = new HttpFailResult(a_responseID, a_tag, a_responseCode, a_resultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
