package cn.evrovik.teacher.login;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * Builds typed results for XXT_LoginRequest.
 */
public class XXT_LoginResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		// initStatus runs with the response headers before the result is returned. Callers
		// therefore receive logincode, the account list and the cookie values already filled in.
		XXT_LoginResult result = new XXT_LoginResult(callid, tag, statusCode, content);
		result.initStatus(headers);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable e, String content) {
		// The failure result carries the response headers and the error.
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = e;
		return result;
	}

}
