/*
 * Result factory for the favorite list request: a successful response becomes a
 * YBT_GetFavorListResult, which parses the body itself, and a failure becomes an HttpFailResult
 * carrying the status, raw body, headers and error.
 */
package cn.evrovik.teacher.favor.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetFavorListResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag,
			int statusCode, Headers headers, String rawResult) {
		// The headers are not kept on success.
		YBT_GetFavorListResult result = new YBT_GetFavorListResult(callId, tag, statusCode, rawResult);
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
