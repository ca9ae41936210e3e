/*
 * Turns the outcome of the group-nickname call into a result object. A success body is parsed by
 * YBT_UpdateMemberGroupNickNameResult, and a failure becomes an HttpFailResult carrying the status
 * code, body, response headers and the error thrown.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * <pre>
 * 设置群昵称接口响应工厂类
 * </pre>
 */
public class YBT_UpdateMemberGroupNickNameResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new YBT_UpdateMemberGroupNickNameResult(callid, tag, statusCode, content);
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
