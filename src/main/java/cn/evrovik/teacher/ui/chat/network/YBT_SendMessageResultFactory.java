/*
 * Supplies result objects for a send-message call: a successful response becomes a
 * YBT_SendMessageResult parsed from the body, while a failure becomes an HttpFailResult carrying
 * the headers and the thrown error.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_SendMessageResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int requestCode, Object tag,
			int code, Headers headers, String content) {
		// The headers are not passed on, so a success result keeps only the request code, tag,
		// status code and body.
		return new YBT_SendMessageResult(requestCode, tag, code, content);
	}

	@Override
	public HttpResultBase createFailResult(int requestCode, Object tag,
			int code, Headers headers, Throwable error, String content) {
		HttpFailResult failResult = new HttpFailResult(requestCode, tag, code, content);
		failResult.headers = headers;
		failResult.error = error;
		return failResult;
	}

}
