/*
 * Creates friend-list results: a successful body is parsed into YBT_GetFriendListResult, and a
 * failure becomes an HttpFailResult whose headers and error are copied in after construction, so
 * both travel with the status code and body.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetFriendListResultFactory implements ResultFactory {
	
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statuscode, Headers headers, String data) {
		YBT_GetFriendListResult result = new YBT_GetFriendListResult(callid, tag,
				statuscode, data);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
                                           int statuscode, Headers headers, Throwable error, String data) {
		// 失败时的回调函数
		HttpFailResult result = new HttpFailResult(callid, tag, statuscode, data);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
