/*
 * Turns raw responses of the member-removal call into result objects. A success body is parsed
 * into YBT_DelQunMemberResult. A failure becomes an HttpFailResult that carries the status code,
 * body, headers and error. Headers are kept only on the failure path.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 删除群聊成员返回结果工厂
 * 
 *
 */
public class YBT_DelQunMemberResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		YBT_DelQunMemberResult re = new YBT_DelQunMemberResult(callid, tag, statusCode, content);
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
