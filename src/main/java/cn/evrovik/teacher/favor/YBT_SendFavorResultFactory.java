/*
 * Turns add-favourite responses into results. A successful body becomes a YBT_SendFavorResult
 * parsed in its constructor; a failure becomes an HttpFailResult with the status, body, response
 * headers and thrown error attached.
 */
package cn.evrovik.teacher.favor;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_SendFavorResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers,
											  String content) {
		YBT_SendFavorResult result = new YBT_SendFavorResult(callid, tag, statusCode, content);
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
