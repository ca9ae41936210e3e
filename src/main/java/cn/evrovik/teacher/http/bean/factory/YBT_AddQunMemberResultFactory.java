/*
 * Turns add-member replies into results. On success the body is parsed into a
 * YBT_AddQunMemberResult; on failure the status, body, headers and error are wrapped in an
 * HttpFailResult.
 */
package cn.evrovik.teacher.http.bean.factory;

import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.http.bean.YBT_AddQunMemberResult;

import okhttp3.Headers;

public class YBT_AddQunMemberResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		// Headers are dropped on the success path; only the failure result keeps them.
		YBT_AddQunMemberResult result = new YBT_AddQunMemberResult(callid,tag,statusCode,content );
        return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
