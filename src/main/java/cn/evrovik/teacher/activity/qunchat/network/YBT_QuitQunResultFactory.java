/*
 * Maps raw responses of the leave-group call to result objects. A success body is parsed into
 * YBT_QuitQunResult. A failure becomes an HttpFailResult carrying status code, body, headers and
 * the error. Headers are kept only on the failure path.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 退群返回结果工厂
 * 
 *
 */
public class YBT_QuitQunResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		YBT_QuitQunResult re = new YBT_QuitQunResult(callid, tag, statusCode, content);
		return re;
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
