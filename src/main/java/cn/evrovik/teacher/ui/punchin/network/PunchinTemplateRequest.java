/*
 * Describes a paged request for punch-in task templates. Each call sends the stored page number
 * and a fixed page size of 20 to the template endpoint. On success it passes pageNum == 1 to
 * PunchinTemplateResult as a refresh flag. Failures become an HttpFailResult that keeps status,
 * body, headers and error.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinTemplateRequest extends HttpRequest implements ResultFactory {

    private int pageNum;

    public PunchinTemplateRequest(int requestId, int pageNum) {
        super(requestId, Constansss.PUNCHIN_TASK_TEMPLATE, "utf-8");
        resultMacker = this;
        this.pageNum = pageNum;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_TASK_TEMPLATE);
    }

    @Override
    public void addParams() {
        params.add("pageNum", String.valueOf(pageNum));
        // The page size is fixed, so every page returns at most 20 templates.
        params.add("pageSize", "20");
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String body) {
        PunchinTemplateResult result;
        // For example, pageNum 1 sets isRefresh true, while pageNum 2 or higher sets it false.
        result = new PunchinTemplateResult(requestId, tag, statusCode, body, pageNum == 1);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, body);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
