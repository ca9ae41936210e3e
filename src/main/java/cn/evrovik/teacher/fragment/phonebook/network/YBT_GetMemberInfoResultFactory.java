/*
 * Builds the result for member-info calls, used by both YBT_GetMemberInfoRequest and
 * YBT_GetXxtMemberInfoRequest: a YBT_GetMemberInfoResult on success, or an HttpFailResult on
 * failure.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetMemberInfoResultFactory implements ResultFactory {

	public YBT_GetMemberInfoResultFactory() {
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		YBT_GetMemberInfoResult r = new YBT_GetMemberInfoResult(callid, tag, statusCode, content);

		return r;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult r = new HttpFailResult(callid, tag, statusCode, content);
		// Headers and error go on after construction, since the fail result's constructor does not
		// accept them.
		r.headers = headers;
		r.error = error;
		return r;
	}

}
