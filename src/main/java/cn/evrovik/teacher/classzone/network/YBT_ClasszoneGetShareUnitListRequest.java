/*
 * Requests a unit list from the endpoint held in METHOD_CLASSZONE_SHAREUNITLIST_GET without adding
 * any parameters of its own. The reply body goes to YBT_ClasszoneGetShareUnitListResponse. A
 * failure is wrapped in an HttpFailResult with its status, body, headers and error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneGetShareUnitListRequest extends HttpRequest implements ResultFactory {

	public YBT_ClasszoneGetShareUnitListRequest(int callid){
		super(callid,null,"utf-8");
		// Assigning this to resultMacker makes this object produce its own success and fail
		// results.
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_SHAREUNITLIST_GET);
	}

	/**
	 * Adds no parameters, so params receives nothing from this class.
	 */
	@Override
	public void addParams() {
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,Headers headers,
			String content) {
		return new YBT_ClasszoneGetShareUnitListResponse(callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode,Headers headers, Throwable error,
			String content) {
		HttpFailResult result = new HttpFailResult(callid,tag,statusCode,content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
