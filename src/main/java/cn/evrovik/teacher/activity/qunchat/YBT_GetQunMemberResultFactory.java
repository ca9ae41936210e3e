/*
 * Routes the member-list response. A success body goes to YBT_GetQunMemberResult for parsing and
 * manager lookup, and a failure becomes an HttpFailResult holding the status code, body, response
 * headers and the error thrown.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 群组获取群成员接口响应工厂类
 * 
 */
public class YBT_GetQunMemberResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers,String content) {
		return new YBT_GetQunMemberResult(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error,
			String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
