/*
 * Result factory for the cancel request: success yields a YBT__DelFavorResult parsed from the raw
 * body, and failure yields an HttpFailResult with the response headers and the error attached.
 */
package cn.evrovik.teacher.favor.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT__DelFavorResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag,
			int statusCode, Headers headers, String rawResult) {
		// Headers passed in for a success are dropped.
		YBT__DelFavorResult result = new YBT__DelFavorResult(callId, tag, statusCode, rawResult);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag,
			int statusCode, Headers headers, Throwable error, String rawResult) {
		HttpFailResult result = new HttpFailResult(callId, tag, statusCode, rawResult);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
