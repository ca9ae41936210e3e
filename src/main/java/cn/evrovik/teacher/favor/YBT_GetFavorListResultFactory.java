/*
 * Builds the result objects for the favourite-list request. On success it returns a
 * YBT_GetFavorListResult, which parses the body in its constructor; on failure it returns an
 * HttpFailResult that carries the status, body, headers and error.
 */
package cn.evrovik.teacher.favor;

import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetFavorListResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers,
											  String content) {
		// Headers are not kept on the success path; only the fail result stores them.
		YBT_GetFavorListResult result = new YBT_GetFavorListResult(callid, tag, statusCode, content);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers,  Throwable error,
										   String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
