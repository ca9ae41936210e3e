/*
 * Turns invitation responses into results. Success content is parsed by a new YBT_AddFriendResult,
 * and failures become an HttpFailResult that also carries the response headers and the exception.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_AddFriendResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag,int httpCode, Headers headers,String content) {
		// No success check happens here; a body that is not valid JSON still yields a result, with
		// resultCode "-1".
		YBT_AddFriendResult result = new YBT_AddFriendResult(callId, tag, httpCode, content);
        return result;
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag,int httpCode, Headers headers,Throwable exception, String content) {
		 HttpFailResult fail = new HttpFailResult(callId, tag, httpCode, content);
		 fail.headers = headers;
		 fail.error = exception;
         return fail;
	}

}
