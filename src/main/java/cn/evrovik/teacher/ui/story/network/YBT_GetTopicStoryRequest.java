/*
 * Requests the stories of one topic from STORY_TOPIC_STORY. The constructor stores topicId, and
 * setAdFlag optionally stores a value that is sent as the flash parameter. The reply is parsed by
 * YBT_GetTopicStoryResult into topic info and a story list. Call setAdFlag before the parameters
 * are built, or its value is not sent.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetTopicStoryRequest extends HttpRequest implements ResultFactory {

    public String topicId;
    /**
     * The constructor does not set it, so it stays null unless setAdFlag is called.
     */
    private String adFlag;

    public YBT_GetTopicStoryRequest(int requestid, String topicId) {
        super(requestid, Constansss.STORY_TOPIC_STORY, "utf-8");
        this.topicId = topicId;
        resultMacker = this;
    }

    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_TOPIC_STORY);
    }

    @Override
    public void addParams() {
        params.add("topicId", topicId);
        // Added even when adFlag is null. The parameter name is flash, not adFlag.
        params.add("flash", adFlag);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestid, Object callBackData, int httpCode, Headers headers, String content) {
        return new YBT_GetTopicStoryResult(requestid, callBackData, httpCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int requestid, Object callBackData, int httpCode, Headers headers, Throwable socketExc, String content) {
        HttpFailResult result = new HttpFailResult(requestid, callBackData, httpCode, content);
        result.headers = headers;
        result.error = socketExc;
        return result;
    }
}
