/*
 * Maps raw responses of the set-manager call to result objects. A success body is parsed into
 * YBT_QunSetMemberManagerResult. A failure is wrapped in an HttpFailResult with its status code,
 * body, headers and error attached. The success path does not keep headers.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 群主设置管理员接口返回结果工厂
 * 
 *
 */
public class YBT_QunSetMemberManagerFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		YBT_QunSetMemberManagerResult result = new YBT_QunSetMemberManagerResult(callid, tag, statusCode, content);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return  result;
	}

}
