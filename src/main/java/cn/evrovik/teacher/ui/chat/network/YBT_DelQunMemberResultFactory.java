/*
 * Maps a remove-members HTTP outcome to YBT_DelQunMemberResult on success or to an HttpFailResult
 * on failure.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_DelQunMemberResultFactory implements ResultFactory {
	@Override
	public HttpResultBase createSuccessResult(int requestType, Object tag,
			int resultCode, Headers headers, String resultStr) {
		// Only the request type, tag, code and body reach the success result; the headers are
		// dropped.
		YBT_DelQunMemberResult result = new YBT_DelQunMemberResult(requestType, tag, resultCode,resultStr);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int requestType, Object tag,
			int arg2, Headers headers, Throwable error, String content) {
		// arg2 is the status code, and the failure result also keeps the headers and throwable.
		HttpFailResult result = new HttpFailResult(requestType, tag,arg2, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
