/*
 * Builds results for the token request. A success result carries only the parsed body, because the
 * response headers are neither stored nor scanned for cookies. A failure becomes an HttpFailResult
 * holding the status, body, headers and error.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_QinziTokenResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int StatusCode, Headers headers, String content) {
		return new YBT_QinziTokenResult(callid, tag, StatusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int StatusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, StatusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
