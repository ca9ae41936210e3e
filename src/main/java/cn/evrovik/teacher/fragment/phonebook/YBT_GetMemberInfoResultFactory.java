/*
 * Creates member-profile results for both the member-info and the Xxt member-info requests:
 * success bodies become YBT_GetMemberInfoResult, and failures become HttpFailResult with headers
 * and error attached.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetMemberInfoResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statuscode, Headers headers, String data) {
		// The status code is passed on unchanged; parsing depends only on the body.
		YBT_GetMemberInfoResult result = new YBT_GetMemberInfoResult(callid, tag, statuscode, data);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
                                           int statuscode, Headers headers, Throwable error, String data) {
		HttpFailResult result = new HttpFailResult(callid, tag, statuscode, data);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
