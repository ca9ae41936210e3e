/*
 * Requests the app list and is also its own result factory, because the constructor sets
 * resultMacker to this object. Each request sends app_type "0" to API_GETAPPLIST. A success
 * becomes YBT_GetAppListResult, which parses the body, and a failure becomes HttpFailResult
 * carrying headers and error.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetAppListRequest extends HttpRequest implements ResultFactory {
	
	public YBT_GetAppListRequest(int callid) {
		super(callid, "getAPPList", "utf-8");
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETAPPLIST);
	}

	@Override
	public void addParams() {
		params.add("app_type", "0");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new YBT_GetAppListResult(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result=new HttpFailResult(callid, tag,  statusCode, content);
		result.headers=headers;
		result.error=error;
		return result;
	}

}
