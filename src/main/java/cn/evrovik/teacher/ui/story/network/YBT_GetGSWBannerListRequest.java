/*
 * Requests the STORY_FIRST_BANNER list with no parameters and registers itself through
 * resultMacker as the factory for its results. A successful reply is parsed as a
 * YBT_GetGSWBannerListResult. A failure becomes an HttpFailResult with the headers and cause
 * attached.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetGSWBannerListRequest extends HttpRequest implements ResultFactory{

    public YBT_GetGSWBannerListRequest(int id)
    {
        super(id, Constansss.STORY_FIRST_BANNER, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.STORY_FIRST_BANNER);
    }

    @Override
    public void addParams()
    {

    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString)
    {
        return new YBT_GetGSWBannerListResult(requestId, tag, resultCode, resultString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int resultCode, Headers headers,Throwable cause, String resultString)
    {
        // The constructor used here takes only id, tag, code and body, so headers and error are
        // filled in afterwards.
        HttpFailResult result = new HttpFailResult(requestId, tag, resultCode, resultString);
        result.headers = headers;
        result.error = cause;
        return result;
    }

}
