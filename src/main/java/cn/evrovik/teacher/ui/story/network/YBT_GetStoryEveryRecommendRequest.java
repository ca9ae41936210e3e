/*
 * Builds the paged request for the every-recommend story list. The constructor stores page and
 * pageSize, geturlByMethod sets STORY_FIRST_EVERY_RECOMMEND as the address, and addParams writes
 * both numbers as parameters. The request stores itself as resultMacker, so its own create methods
 * turn the reply into either a parsed YBT_GetStoryEveryRecommendResult or an HttpFailResult.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStoryEveryRecommendRequest extends HttpRequest implements ResultFactory {

    /**
     * //参数
     */
    public int page;
    public int pageSize;

    public YBT_GetStoryEveryRecommendRequest(int id, int page, int pageSize) {
        super(id, Constansss.STORY_FIRST_EVERY_RECOMMEND, "utf-8");
        this.page = page;
        this.pageSize = pageSize;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_FIRST_EVERY_RECOMMEND);
    }

    @Override
    public void addParams() {
        // With page 2 and pageSize 10 the request carries page=2 and pageSize=10; both values are
        // sent exactly as given, with no range or sign check.
        params.add("page", page);
        params.add("pageSize", pageSize);
    }


    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag,
                                              int statusCode, Headers headers, String responseStr) {
        return new YBT_GetStoryEveryRecommendResult(requestCode, tag,
                statusCode, responseStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag,
                                           int statusCode, Headers headers, Throwable t, String responseStr) {
        // Only the fail path keeps the headers and the throwable; the success path drops the
        // headers.
        HttpFailResult httpResult = new HttpFailResult(requestCode, tag,
                statusCode, responseStr);
        httpResult.headers = headers;
        httpResult.error = t;
        return httpResult;
    }

}
