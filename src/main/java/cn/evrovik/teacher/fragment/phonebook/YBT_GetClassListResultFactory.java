/*
 * Creates class-list results: a successful body becomes a YBT_GetClassListResult, and a failure
 * becomes an HttpFailResult with the response headers and error attached. These types come from
 * the cn.evrovik.teacher.http.bean package, not the framework net package used by several other
 * factories here.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetClassListResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statuscode, Headers headers,
                                              String data) {
		YBT_GetClassListResult result = new YBT_GetClassListResult(callid, tag, statuscode, data);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statuscode, Headers headers, Throwable error,
                                           String data) {
		HttpFailResult result = new HttpFailResult(callid, tag, statuscode, data);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
