/*
 * Describes the master class list request. It takes its URL from
 * Constansss.METHOD_MASTERCLASSLIST, adds no parameters, and acts as its own result factory. It
 * wraps a success reply in YBT_MasterClassListResponse and a failure in HttpFailResult with the
 * headers and error attached.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取主带班列表
 */
public class YBT_MasterClassListRequest extends HttpRequest implements ResultFactory {

	public YBT_MasterClassListRequest(int callid) {
		super(callid, null, "utf-8");
		// Points resultMacker at this object, so the two create methods below build its results.
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.METHOD_MASTERCLASSLIST);
	}

	@Override
	public void addParams() {
	}

	@Override
	public HttpResultBase createSuccessResult(int taskNO, Object tag,
											  int statusCode, Headers headers, String rawDataString) {
		return new YBT_MasterClassListResponse(taskNO, tag, statusCode,
				rawDataString);
	}

	@Override
	public HttpResultBase createFailResult(int taskNO, Object tag,
										   int statusCode, Headers headers, Throwable error,
										   String rawDataString) {
		HttpFailResult result = new HttpFailResult(taskNO, tag, statusCode,
				rawDataString);
		result.headers = headers;
		result.error = error;
		return result;
	}
}
