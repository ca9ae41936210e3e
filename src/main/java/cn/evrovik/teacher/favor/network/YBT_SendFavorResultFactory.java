/*
 * Result factory for the add-favorite request: success builds a YBT_SendFavorResult whose
 * constructor parses the body, and failure builds an HttpFailResult that keeps the status code,
 * raw body, headers and error for the caller.
 */
package cn.evrovik.teacher.favor.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_SendFavorResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag,
			int statusCode, Headers headers, String rawResult) {
		// The headers argument is not passed on here.
		YBT_SendFavorResult result = new YBT_SendFavorResult(callId, tag,
				statusCode, rawResult);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag,
			int statusCode, Headers headers, Throwable error, String rawResult) {
		HttpFailResult result = new HttpFailResult(callId, tag, statusCode,
				rawResult);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
