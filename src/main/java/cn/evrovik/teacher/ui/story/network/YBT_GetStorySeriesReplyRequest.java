/*
 * Requests a page of replies for a story series. seriesId, pageSize and an optional refId are sent
 * to STORY_HOME_SERIES_REPLY. The reply is parsed by YBT_GetStoryTopicCommentResult into a list of
 * Comment entries, the same result type the topic reply request uses. refId and pageSize are
 * private, so only the constructor can set them.
 */
package cn.evrovik.teacher.ui.story.network;

import android.text.TextUtils;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStorySeriesReplyRequest extends HttpRequest implements ResultFactory {

    private String refId;			//刷新时传最后一条的ID（上拉时）
    private int pageSize;			//加载的数据量
    public String seriesId;

    public YBT_GetStorySeriesReplyRequest(int requestid, String seriesId,String refId, int pageSize) {
        super(requestid, Constansss.STORY_HOME_SERIES_REPLY, "utf-8");
        this.refId=refId;
        this.pageSize=pageSize;
        this.seriesId=seriesId;
        resultMacker=this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_HOME_SERIES_REPLY);
    }

    @Override
    public void addParams() {
        // TextUtils.isEmpty is true for both null and "". Passing either leaves out the refId
        // parameter and sends only seriesId and pageSize, while passing the last item's id adds
        // refId.
        if (!TextUtils.isEmpty(refId)) {
            params.add("refId", refId);
        }
        params.add("seriesId", seriesId);
        params.add("pageSize", pageSize);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestid, Object callBackData, int httpCode, Headers headers, String content) {
        // Series replies share the comment-list result class with topic replies.
        return new YBT_GetStoryTopicCommentResult(requestid,callBackData,httpCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int requestid, Object callBackData, int httpCode, Headers headers, Throwable socketExc, String content) {
        HttpFailResult result = new HttpFailResult(requestid, callBackData, httpCode,content);
        result.headers=headers;
        result.error=socketExc;
        return result;
    }
}
