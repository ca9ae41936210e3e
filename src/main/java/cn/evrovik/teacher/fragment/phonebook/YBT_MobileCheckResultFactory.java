/*
 * Creates the result objects for the mobile-check request. A successful body becomes a
 * YBT_MobileCheckResult, and any failure becomes an HttpFailResult that also keeps the response
 * headers and the thrown error.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_MobileCheckResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag,
			int httpStatusCode, Headers responseHeaders, String result) {
		// Response headers are not kept on success; only the body is parsed.
		return new YBT_MobileCheckResult(callId, tag, httpStatusCode, result);
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag,
			int httpStatusCode, Headers responseHeaders, Throwable error,
			String result) {
		HttpFailResult failResult=new HttpFailResult(callId, tag, httpStatusCode, result);
		failResult.headers=responseHeaders;
		failResult.error=error;
		return failResult;
	}

}
