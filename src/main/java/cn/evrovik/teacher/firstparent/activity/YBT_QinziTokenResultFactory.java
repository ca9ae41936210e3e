/*
 * Turns a token HTTP response into a result. On success it builds a YBT_QinziTokenResult from the
 * body but, unlike the other factories here, neither keeps the headers nor reads cookies. On
 * failure it wraps status, body, headers and error in an HttpFailResult.
 */
package cn.evrovik.teacher.firstparent.activity;

import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_QinziTokenResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		YBT_QinziTokenResult result = new YBT_QinziTokenResult(callid, tag, statusCode, content);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode,
				content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
