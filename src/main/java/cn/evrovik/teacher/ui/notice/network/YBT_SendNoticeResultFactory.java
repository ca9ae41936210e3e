/*
 * Stand-alone ResultFactory for the send-notice call. A success response is wrapped in
 * YBT_SendNoticeResult, which parses it, and a failure becomes an HttpFailResult carrying the
 * status code, message, headers and throwable. YBT_SendNoticeRequest2 acts as its own factory,
 * whereas this class has to be attached to a request separately.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_SendNoticeResultFactory implements ResultFactory {

	/**
	 * 请求成功，实例化响应对象
	 */
	@Override
	public HttpResultBase createSuccessResult(int tag, Object host,
									   int statusCode, Headers headers, String response) {
		YBT_SendNoticeResult result = new YBT_SendNoticeResult(tag, host, statusCode, response);
		return result;
	}

	/**
	 * 请求失败，实例化响应消息
	 */
	@Override
	public HttpResultBase createFailResult(int tag, Object host,
								int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(tag, host, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
}
