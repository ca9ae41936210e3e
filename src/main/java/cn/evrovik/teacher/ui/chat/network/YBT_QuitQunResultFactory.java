package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * Turns the outcome of a leave-group request into a result. A success body becomes a
 * YBT_QuitQunResult; a failure becomes an HttpFailResult with status, body, headers and exception.
 */
public class YBT_QuitQunResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int method, Object tag, int code,
			Headers heads, String jsonString) {
		YBT_QuitQunResult result = new YBT_QuitQunResult(method,tag,code,jsonString);
		return result;
	}


	@Override
	public HttpResultBase createFailResult(int method, Object tag, int code,
			Headers heads, Throwable ex, String jsonString) {
		// Same failure shape as the other factories here, so callers can handle every failure
		// alike.
		HttpFailResult result = new HttpFailResult(method, tag,code,jsonString);
		result.headers = heads;
		result.error = ex;
		return result;
	}

}
