/*
 * Sends a single story id to the STORY_CREATE_COLLECTE endpoint. The constructor stores the id.
 * geturlByMethod and addParams supply the address and the storyId parameter. The two factory
 * methods turn the reply into a YBT_StoryCollectCreateResult on success or an HttpFailResult on
 * failure.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_StoryCollectCreateRequest extends HttpRequest implements
        ResultFactory {
    private String storyId;

    public YBT_StoryCollectCreateRequest(int requestId, String storyId) {
        super(requestId, Constansss.STORY_CREATE_COLLECTE, "utf-8");
        // The request is its own result factory, so the framework reaches createSuccessResult and
        // createFailResult below through resultMacker.
        this.resultMacker = this;
        this.storyId = storyId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_CREATE_COLLECTE);
    }

    @Override
    public void addParams() {
        // The id is added as given, with no null check here.
        params.add("storyId", storyId);
    }

    @Override
    public HttpResultBase createSuccessResult(int a_methodId, Object a_tag,
                                              int a_statusCode, Headers headers, String a_resultStr) {
        // Only the method id, tag, status code and body are passed on; the headers are not kept on
        // a success result.
        return new YBT_StoryCollectCreateResult(a_methodId, a_tag, a_statusCode,
                a_resultStr);
    }

    @Override
    public HttpResultBase createFailResult(int a_responseID, Object a_tag,
                                           int a_responseCode, Headers headers, Throwable error,
                                           String a_resultStr) {
        // A failure keeps both the response headers and the thrown error, so callers can inspect
        // either one.
        HttpFailResult result = new HttpFailResult(a_responseID, a_tag,
                a_responseCode, a_resultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }


}
