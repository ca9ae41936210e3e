/*
 * Builds the request for the school manager home endpoint and acts as its own result factory. The
 * framework turns a successful response body into a parsed home result, and a failure into a fail
 * result that carries the headers and the error. The URL comes from a constant, and the only
 * parameter sent is the organization id.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_SchoolManagerHomeRequest extends HttpRequest implements ResultFactory {
	public String orgId;

	public YBT_SchoolManagerHomeRequest(int callid, String orgId) {
		super(callid, null, "utf-8");
		// Registering itself as resultMacker sends the responses to the two create methods below.
		resultMacker = this;
		this.orgId = orgId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_SCHOOL_MANAGER_HOME);
	}

	@Override
	public void addParams() {
		params.add("orgId", orgId);
	}

	@Override
	public HttpResultBase createSuccessResult(int taskId, Object tag, int statusCode, Headers headers, String msg) {
		return new YBT_SchoolManagerHomeResult(taskId, tag, statusCode, msg);
	}

	@Override
	public HttpResultBase createFailResult(int taskId, Object tag, int statusCode, Headers headers, Throwable error, String msg) {
		HttpFailResult result = new HttpFailResult(taskId, tag, statusCode, msg);
		result.headers = headers;
		result.error = error;
		return result;
	}
}
