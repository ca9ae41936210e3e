/*
 * Requests a page of story topics. pageSize and refId are sent as parameters to STORY_TOPIC_LIST,
 * and the reply becomes a YBT_GetStoryTopicListResult holding StoryTopic entries. A failure
 * becomes an HttpFailResult with the headers and error.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStoryTopicListRequest extends HttpRequest implements ResultFactory {
    public int pageSize; // 加载的数据量
    /**
     * Unlike the string refIds of the other paged requests, this is an int: it has no empty state
     * and is always sent, so the caller must pick a number even for the first page.
     */
    public int refId; // 刷新时传最后一条的ID（上拉时）

    public YBT_GetStoryTopicListRequest(int requestid, int pageSize, int refId) {
        super(requestid, Constansss.STORY_LIBRARY_MORE, "utf-8");
        this.pageSize = pageSize;
        this.refId = refId;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_TOPIC_LIST);
    }

    @Override
    public void addParams() {
        // Both values are ints and are added with no condition, so neither parameter can be left
        // out.
        params.add("pageSize", pageSize);
        params.add("refId", refId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestid, Object callBackData, int httpCode, Headers headers, String content) {
        return new YBT_GetStoryTopicListResult(requestid, callBackData, httpCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int requestid, Object callBackData, int httpCode, Headers headers, Throwable socketExc, String content) {
        HttpFailResult result = new HttpFailResult(requestid, callBackData, httpCode, content);
        result.headers = headers;
        result.error = socketExc;
        return result;
    }
}
