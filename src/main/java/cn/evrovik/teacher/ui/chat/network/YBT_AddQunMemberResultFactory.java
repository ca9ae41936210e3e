/*
 * Turns an add-member HTTP outcome into a result object. A success body becomes
 * YBT_AddQunMemberResult, and a failure becomes an HttpFailResult that carries the status code,
 * body text, headers and error.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_AddQunMemberResultFactory implements ResultFactory {
	public YBT_AddQunMemberResultFactory() {
		
	}
	@Override
	public HttpResultBase createSuccessResult(int requestType, Object tag, int resultCode, Headers headers, String resultStr) {
		// The headers are not stored on the success result, unlike the failure path.
		YBT_AddQunMemberResult result = new YBT_AddQunMemberResult(requestType, tag,resultCode, resultStr);
		return result;
		
	}

	@Override
	public HttpResultBase createFailResult(int requestType, Object tag, int resultCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(requestType, tag, resultCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
