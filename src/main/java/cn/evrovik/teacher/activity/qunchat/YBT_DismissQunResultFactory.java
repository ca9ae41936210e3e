/*
 * Chooses the result object for the group-dissolve call. A success response is parsed by
 * YBT_DismissQunResult, and a failure is wrapped in an HttpFailResult with its status, body,
 * headers and error attached.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 群组解散接口响应工厂类
 * 
 */
public class YBT_DismissQunResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_DismissQunResult (callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result=new HttpFailResult(callid,tag,statusCode,content);
		result.headers=headers;
		result.error=error;
		return result;
	}

}
