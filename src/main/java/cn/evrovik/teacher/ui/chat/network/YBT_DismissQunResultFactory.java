/*
 * Maps a dismiss-group HTTP outcome to YBT_DismissQunResult on success or to an HttpFailResult on
 * failure.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_DismissQunResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int requestType, Object tag,
			int resultCode, Headers headers, String resultStr) {
		YBT_DismissQunResult result = new YBT_DismissQunResult(requestType, tag, resultCode, resultStr);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int requestType, Object tag,
			int arg2, Headers headers, Throwable error, String content) {
		// arg2 is the status code, and only this failure path keeps the headers and error.
		HttpFailResult result = new HttpFailResult(requestType, tag,arg2, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
