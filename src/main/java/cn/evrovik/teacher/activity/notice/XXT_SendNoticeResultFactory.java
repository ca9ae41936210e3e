/*
 * Maps the raw outcome of the send-notice request to a result. Success content is parsed by
 * XXT_SendNoticeResult, and a failure becomes an HttpFailResult with its headers and thrown error
 * attached.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_SendNoticeResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		return new XXT_SendNoticeResult(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult failResult = new HttpFailResult(callid, tag, statusCode, content);
		failResult.headers = headers;
		failResult.error = error;
		return failResult;
	}

}
