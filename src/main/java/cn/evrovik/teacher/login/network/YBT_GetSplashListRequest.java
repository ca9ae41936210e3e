/*
 * Fetches the splash list from a fixed URL without parameters. It acts as its own ResultFactory: a
 * success becomes a YBT_GetSplashListResult, and a failure becomes a plain HttpFailResult that
 * carries the status, headers and error.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetSplashListRequest extends HttpRequest implements ResultFactory {

	public YBT_GetSplashListRequest(int callid) {
		// With a null method name, the URL comes only from the geturlByMethod override below.
		super(callid, null, "utf-8");
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_SPLASHLIST);
	}
	
	@Override
	public void addHeaders() {
		// Adds only the headers the base class supplies.
		super.addHeaders();
		
	}
	
	@Override
	public void addParams() {
	} 

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new YBT_GetSplashListResult(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error,
			String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
