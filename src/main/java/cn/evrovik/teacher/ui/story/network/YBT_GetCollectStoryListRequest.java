/*
 * Requests one page from the STORY_MY_COLLECTE endpoint, sending page and pageSize as parameters.
 * The constructor registers the request as its own result factory through resultMacker. A success
 * is turned into a YBT_GetCollectStoryResult. A failure becomes an HttpFailResult carrying the
 * headers and the cause.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetCollectStoryListRequest extends HttpRequest implements ResultFactory{

    public int page;
    public int pageSize;

    /**
     * Both numbers are stored as given with no range check, so a page of 0 or a negative pageSize
     * goes to the server unchanged.
     */
    public YBT_GetCollectStoryListRequest(int id, int page, int pageSizess)
    {
        super(id, Constansss.STORY_MY_COLLECTE, "utf-8");
        this.page = page;
        this.pageSize = pageSizess;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.STORY_MY_COLLECTE);
    }

    @Override
    public void addParams()
    {
        params.add("page", page);
        params.add("pageSize", pageSize);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString)
    {
        return new YBT_GetCollectStoryResult(requestId, tag, resultCode, resultString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int resultCode, Headers headers, Throwable cause, String resultString)
    {
        HttpFailResult result = new HttpFailResult(requestId, tag, resultCode, resultString);
        result.headers = headers;
        result.error = cause;
        return result;
    }

}
