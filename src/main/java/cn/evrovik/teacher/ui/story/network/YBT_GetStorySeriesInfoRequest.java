/*
 * Builds a request for one story series. The id given to the constructor is sent as the seriesId
 * parameter to STORY_HOME_SERIES_INFO. The same object acts as the ResultFactory that turns the
 * reply into either a YBT_GetStorySeriesInfoResult or an HttpFailResult.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStorySeriesInfoRequest extends HttpRequest implements ResultFactory {

    public String seriesId;

    public YBT_GetStorySeriesInfoRequest(int requestid, String id) {
        super(requestid, Constansss.STORY_HOME_SERIES_INFO, "utf-8");
        this.seriesId = id;
        // Registers this object as the result maker, so the two create methods below build the
        // results for this request.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_HOME_SERIES_INFO);
    }

    @Override
    public void addParams() {
        params.add("seriesId", seriesId);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestid, Object callBackData, int httpCode, Headers headers, String content) {
        return new YBT_GetStorySeriesInfoResult(requestid, callBackData, httpCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int requestid, Object callBackData, int httpCode, Headers headers, Throwable socketExc, String content) {
        // The HttpFailResult constructor takes no headers or error, so both are set on its public
        // fields afterwards.
        HttpFailResult result = new HttpFailResult(requestid, callBackData, httpCode, content);
        result.headers = headers;
        result.error = socketExc;
        return result;
    }
}
