/*
 * Picks the result type for the getUserGroup call. Success parses the body into a
 * YBT_GetUserGroupResult and ignores the headers. Failure keeps the status, body, headers and
 * error together in an HttpFailResult.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetUserGroupResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String jsonstr) {
		YBT_GetUserGroupResult result = new YBT_GetUserGroupResult(callid, tag, statusCode, jsonstr);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String jsonstr) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, jsonstr);
		result.headers=headers;
		result.error=error;
		return result;
		
	}

}
