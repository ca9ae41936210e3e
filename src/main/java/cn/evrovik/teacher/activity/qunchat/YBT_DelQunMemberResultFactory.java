/*
 * Maps the HTTP outcome of the member-removal call to a result. A success body goes to
 * YBT_DelQunMemberResult for JSON parsing, while a failure becomes an HttpFailResult carrying the
 * status, body, response headers and the thrown error.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 群组删除群成员接口响应工厂类
 * 
 */
public class YBT_DelQunMemberResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers,
			String content) {
		return new YBT_DelQunMemberResult(callid, tag, statusCode, content);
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
