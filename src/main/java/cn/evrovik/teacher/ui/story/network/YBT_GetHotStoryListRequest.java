/*
 * Requests the STORY_HOME_HOT list, either paged or unpaged. The three-argument constructor fills
 * page and pageSize, while the one-argument one leaves both unset. addParams adds both keys in
 * either form. The boxed Integer fields let the unpaged form hold null instead of zero. Successful
 * bodies become a YBT_GetStoryHomeHotResult and failures an HttpFailResult with headers and cause;
 * this request builds both as its own resultMacker.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetHotStoryListRequest extends HttpRequest implements ResultFactory {
    // Left null by the one-argument constructor; a null param goes out empty and is dropped.
    public Integer page;
    public Integer pageSize;

    /**
     * The int arguments are autoboxed into the Integer fields, so this form never leaves them
     * null.
     */
    public YBT_GetHotStoryListRequest(int id, int page, int pageSize) {
        super(id, Constansss.STORY_HOME_HOT, "utf-8");
        this.page = page;
        this.pageSize = pageSize;
        resultMacker = this;
    }

    public YBT_GetHotStoryListRequest(int id) {
        super(id, Constansss.STORY_HOME_HOT, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_HOME_HOT);
    }

    @Override
    public void addParams() {
        params.add("page", page);
        params.add("pageSize", pageSize);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString) {
        return new YBT_GetStoryHomeHotResult(requestId, tag, resultCode, resultString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int resultCode, Headers headers, Throwable cause, String resultString) {
        HttpFailResult result = new HttpFailResult(requestId, tag, resultCode, resultString);
        result.headers = headers;
        result.error = cause;
        return result;
    }

}
