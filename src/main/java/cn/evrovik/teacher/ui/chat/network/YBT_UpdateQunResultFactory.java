/*
 * Creates the result objects for the group-edit call, turning a successful body into a
 * YBT_UpdateQunResult and a failure into an HttpFailResult that also holds the response headers
 * and the thrown error.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 修改群信息的工厂类
 * 
 * 
 */
public class YBT_UpdateQunResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int requestCode, Object tag,
			int code, Headers headers, String content) {
		return new YBT_UpdateQunResult(requestCode, tag, code, content);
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
