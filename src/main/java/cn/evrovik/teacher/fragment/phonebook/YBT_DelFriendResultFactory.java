/*
 * Supplies the delete-friend result objects: a successful response is parsed into
 * YBT_DelFriendResult, while a failure is wrapped in an HttpFailResult that also carries the
 * response headers and the error.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_DelFriendResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statuscode, Headers headers, String data) {
		// 成功时的回调函数
		YBT_DelFriendResult result = new YBT_DelFriendResult(callid, tag,
				statuscode, data);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statuscode, Headers headers, Throwable error, String data) {
		// 失败时的回调函数
		HttpFailResult result = new HttpFailResult(callid, tag, statuscode, data);
		// Headers and error are set after construction because the HttpFailResult constructor used
		// here takes neither.
		result.headers = headers;
		result.error = error;
		return result;
	}

}
