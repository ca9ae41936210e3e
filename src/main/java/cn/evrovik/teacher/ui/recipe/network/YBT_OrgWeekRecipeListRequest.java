/*
 * Builds the request for one organisation's recipes starting at startdate and acts as its own
 * result factory. The URL comes from Constansss.RECIPE_ORG_WEEK_LIST, and orgId and startdate are
 * sent as params. Success results are wrapped in YBT_OrgWeekRecipeListResponse and failures in
 * HttpFailResult.
 */
package cn.evrovik.teacher.ui.recipe.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取机构周一天食谱分页列表
 */

public class YBT_OrgWeekRecipeListRequest extends HttpRequest implements ResultFactory {

    private String orgId;
    private String startdate;//开始日期

    public YBT_OrgWeekRecipeListRequest(int requestId,String orgId, String startdate){
        super(requestId, null, "utf-8");
        // Stores this instance in the inherited resultMacker field, so the two create methods
        // below are the factory this request holds.
        resultMacker = this;
        this.orgId = orgId;
        this.startdate = startdate;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.RECIPE_ORG_WEEK_LIST);
    }

    @Override
    public void addParams() {
        params.add("orgId", orgId);
        params.add("startdate", startdate);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object url, int httpCode, Headers headers, String result) {
        return new YBT_OrgWeekRecipeListResponse(requestId, url, httpCode, result);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object url, int httpCode, Headers headers, Throwable error, String result) {
        // Keeps the headers and the throwable on the fail result so the caller can inspect them.
        HttpFailResult response = new HttpFailResult(requestId, url, httpCode, result);
        response.headers = headers;
        response.error = error;
        return response;
    }
}
