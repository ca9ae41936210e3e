/*
 * Builds the request that saves a wordids string. The constructor keeps dataStr as wordids,
 * geturlByMethod sets STORY_HOME_LIKE_SAVE, and addParams sends that string as the only parameter.
 * A success reply becomes the shared YBT_NetBaseEntityResult rather than a story-specific result,
 * and a failure becomes an HttpFailResult.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.main.network.YBT_NetBaseEntityResult;

import okhttp3.Headers;

public class YBT_GetStoryHobbiesSaveSetRequest extends HttpRequest implements ResultFactory{
    private String wordids;

    public YBT_GetStoryHobbiesSaveSetRequest(int id,String dataStr) {
        super(id, Constansss.STORY_HOME_LIKE_SAVE, "utf-8");
        // dataStr is stored unchanged; no splitting, trimming or null check happens here, so
        // whatever string the caller builds is what the server gets.
        this.wordids = dataStr;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_HOME_LIKE_SAVE);
    }

    @Override
    public void addParams() {
        params.add("wordids", wordids);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int statusCode, Headers headers, String result) {
        return new YBT_NetBaseEntityResult(requestCode, tag,
                statusCode, result);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag,
                                           int statusCode, Headers headers, Throwable t, String responseStr) {
        // Headers and the throwable are copied onto the fail result, so the caller can inspect
        // both.
        HttpFailResult httpResult = new HttpFailResult(requestCode, tag,
                statusCode, responseStr);
        httpResult.headers = headers;
        httpResult.error = t;
        return httpResult;
    }

}
