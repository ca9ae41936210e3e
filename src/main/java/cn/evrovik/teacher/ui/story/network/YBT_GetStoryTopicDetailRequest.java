/*
 * Requests the details of one story topic. The id given to the constructor is sent as topicId to
 * STORY_TOPIC_DETAIL. The reply is parsed by YBT_GetStoryTopicDetailResult into the topic and its
 * story list, and a failure becomes an HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStoryTopicDetailRequest extends HttpRequest implements ResultFactory {

    /**
     * Sent under the parameter name topicId, not id.
     */
    public String id;

    public YBT_GetStoryTopicDetailRequest(int requestid, String id) {
        super(requestid, Constansss.STORY_LIBRARY_MORE, "utf-8");
        this.id = id;
        // Registers this object as the ResultFactory for its own replies.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_TOPIC_DETAIL);
    }

    @Override
    public void addParams() {
        params.add("topicId", id);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestid, Object callBackData, int httpCode, Headers headers, String content) {
        return new YBT_GetStoryTopicDetailResult(requestid, callBackData, httpCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int requestid, Object callBackData, int httpCode, Headers headers, Throwable socketExc, String content) {
        HttpFailResult result = new HttpFailResult(requestid, callBackData, httpCode, content);
        result.headers = headers;
        result.error = socketExc;
        return result;
    }
}
