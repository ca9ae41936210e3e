/*
 * Maps raw responses of the member-list call to result objects. A success body is parsed into
 * YBT_GetQunMemberResult. A failure becomes an HttpFailResult holding the status code, body,
 * headers and error. Headers are kept only for failures.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 获取群成员返回结果工厂
 * 
 *
 */
public class YBT_GetQunMemberResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new YBT_GetQunMemberResult(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
