/*
 * Requests a page of replies for one story topic. topicId, pageSize and an optional refId are sent
 * to STORY_TOPIC_COMMENT. The reply is parsed by YBT_GetStoryTopicCommentResult into a list of
 * Comment entries. It follows the same steps as the series reply request, with a different id
 * parameter and address.
 */
package cn.evrovik.teacher.ui.story.network;

import android.text.TextUtils;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetTopicReplyRequest extends HttpRequest implements ResultFactory {
    private String refId;			//刷新时传最后一条的ID（上拉时）
    private int pageSize;			//加载的数据量
    public String topicId;

    public YBT_GetTopicReplyRequest(int requestid, String topicId, String refId, int pageSize) {
        super(requestid, Constansss.STORY_TOPIC_COMMENT, "utf-8");
        this.topicId = topicId;
        this.refId = refId;
        this.pageSize = pageSize;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_TOPIC_COMMENT);
    }

    @Override
    public void addParams() {
        // refId is sent only when it is neither null nor empty. Passing null sends just topicId
        // and pageSize, while passing the last comment's id also sends refId for the next page.
        if (!TextUtils.isEmpty(refId)) {
            params.add("refId", refId);
        }
        params.add("topicId", topicId);
        params.add("pageSize", pageSize);

    }

    @Override
    public HttpResultBase createSuccessResult(int requestid, Object callBackData, int httpCode, Headers headers, String content) {
        // Topic replies share the comment-list result class with series replies.
        return new YBT_GetStoryTopicCommentResult(requestid, callBackData, httpCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int requestid, Object callBackData, int httpCode, Headers headers, Throwable socketExc, String content) {
        HttpFailResult result = new HttpFailResult(requestid, callBackData, httpCode, content);
        result.headers = headers;
        result.error = socketExc;
        return result;
    }
}
