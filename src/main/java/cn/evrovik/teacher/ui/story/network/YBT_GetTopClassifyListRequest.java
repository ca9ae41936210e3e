/*
 * Requests the top-level story classification list from STORY_FIRST_STORE with no parameters. The
 * reply becomes a YBT_GetTopClassifyResult of FirstStory entries, or an HttpFailResult carrying
 * the headers and error on failure.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetTopClassifyListRequest extends HttpRequest implements ResultFactory {

    public YBT_GetTopClassifyListRequest(int requestId) {
        super(requestId, Constansss.STORY_FIRST_STORE, "utf-8");
        // Makes this object its own ResultFactory, so the create methods below build its results.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_FIRST_STORE);
    }

    @Override
    public void addParams() {

    }

    @Override
    public HttpResultBase createSuccessResult(int requestid, Object callBackData, int httpCode, Headers headers, String content) {
        return new YBT_GetTopClassifyResult(requestid, callBackData, httpCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int requestid, Object callBackData, int httpCode, Headers headers, Throwable socketExc, String content) {
        HttpFailResult result = new HttpFailResult(requestid, callBackData, httpCode, content);
        result.headers = headers;
        result.error = socketExc;
        return result;
    }
}
