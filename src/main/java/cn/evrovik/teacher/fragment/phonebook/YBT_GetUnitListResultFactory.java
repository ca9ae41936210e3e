/*
 * Creates unit-list results: a successful body is parsed into YBT_GetUnitListResult, and a failure
 * becomes an HttpFailResult holding the status code and body, with headers and error set on it
 * afterwards.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetUnitListResultFactory implements ResultFactory {
	
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statuscode, Headers headers, String data) {
		// 成功时的回调函数
		YBT_GetUnitListResult result = new YBT_GetUnitListResult(callid, tag,
				statuscode, data);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statuscode, Headers headers, Throwable error, String data) {
		// 失败时的回调函数
		HttpFailResult result = new HttpFailResult(callid, tag, statuscode, data);
		// Headers and error are stored as given, so a null from the caller stays null on the
		// result.
		result.headers = headers;
		result.error = error;
		return result;
	}

}
