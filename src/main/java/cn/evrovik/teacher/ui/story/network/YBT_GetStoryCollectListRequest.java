/*
 * Requests the STORY_SERIES_COLLECT_LIST list with three int parameters, type, refId and pageSize,
 * all fixed at construction and never null. A success is parsed into a
 * YBT_GetStoryCollectListResult. A failure becomes an HttpFailResult with the headers and cause;
 * this request builds both through resultMacker.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStoryCollectListRequest extends HttpRequest implements ResultFactory {

    public int type;
    /**
     * refId is an int here, unlike the String refId of the latest-list and comment-list requests.
     */
    public int refId;
    public int pageSize;

    /**
     * No range checks are made; for example, a pageSize of 0 is stored and sent as 0.
     */
    public YBT_GetStoryCollectListRequest(int id, int type, int refId, int pageSize) {
        super(id, Constansss.STORY_SERIES_COLLECT_LIST, "utf-8");
        this.type = type;
        this.refId = refId;
        this.pageSize = pageSize;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_SERIES_COLLECT_LIST);
    }

    @Override
    public void addParams() {
        params.add("type", type);
        params.add("refId", refId);
        params.add("pageSize", pageSize);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString) {
        return new YBT_GetStoryCollectListResult(requestId, tag, resultCode, resultString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int resultCode, Headers headers, Throwable cause, String resultString) {
        HttpFailResult result = new HttpFailResult(requestId, tag, resultCode, resultString);
        result.headers = headers;
        result.error = cause;
        return result;
    }

}
