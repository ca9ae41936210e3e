/*
 * Builds the request for the list of public accounts and turns its response into a result object.
 * The constructor stores the token and registers the request as its own result factory.
 * geturlByMethod points it at API_GETMPLIST, and addParams sends app_type "0". createSuccessResult
 * parses the body into a YBT_GetMpListResult; createFailResult wraps status, body, headers and
 * exception in an HttpFailResult.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetMpListRequest extends HttpRequest implements
		ResultFactory {
	
	private String token = null;

	public YBT_GetMpListRequest(int method,String token) {
		super(method, "getMpList", "utf-8");
		this.token = token;
		// Assigning this makes the two create methods below the ones that shape every response to
		// this request.
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETMPLIST);
	}

	@Override
	public void addParams() {
		params.add("app_type", "0");
	}

	@Override
	public HttpResultBase createSuccessResult(int method, Object tag, int code,
			Headers heads, String json) {
		YBT_GetMpListResult result = new YBT_GetMpListResult(method, tag, code, json);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int method, Object tag, int code,
			Headers heads, Throwable ex, String json) {
		// The failure result keeps the raw body and status code, and carries the headers and the
		// thrown exception for the caller to inspect.
		HttpFailResult result = new HttpFailResult(method, tag, code, json);
		result.headers = heads;
		result.error = ex;
		return result;
	}
}
