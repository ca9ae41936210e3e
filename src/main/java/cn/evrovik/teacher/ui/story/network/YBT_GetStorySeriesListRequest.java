/*
 * Requests a page of the story-series home list. refId and pageSize are sent as parameters to
 * STORY_HOME_SERIES. A successful body is parsed by YBT_GetStoryStoreListResult into a list of
 * AllStory entries, and a failure becomes an HttpFailResult carrying the headers and the error.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStorySeriesListRequest extends HttpRequest implements ResultFactory {

    public String refId;				//刷新时传最后一条的ID（上拉时）
    public int pageSize;				//加载的数据量

    public YBT_GetStorySeriesListRequest(int requestid, String refId, int pageSize) {
        super(requestid,Constansss.STORY_HOME_SERIES, "utf-8");
        this.refId=refId;
        this.pageSize=pageSize;
        // Makes this object its own ResultFactory, so the create methods below decide the result
        // types.
        resultMacker=this;
    }


    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_HOME_SERIES);
    }

    @Override
    public void addParams() {
        // Both parameters are added with no emptiness check, unlike the reply requests, which
        // leave out an empty refId.
        params.add("refId", refId);
        params.add("pageSize", pageSize);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestid, Object callBackData, int httpCode, Headers headers, String content) {
        // The series list reply is read with the store-list result type, so its entries come back
        // as AllStory objects.
        return new YBT_GetStoryStoreListResult(requestid,callBackData, httpCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int requestid, Object callBackData, int httpCode, Headers headers, Throwable socketExc, String content) {
        HttpFailResult result = new HttpFailResult(requestid, callBackData, httpCode,content);
        result.headers=headers;
        result.error=socketExc;
        return result;
    }
}
