/*
 * Picks the result for the group-update call. A success body is parsed by YBT_UpdateQunResult, and
 * a failure is wrapped in an HttpFailResult that also holds the response headers and the error
 * raised.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 群组更新接口响应工厂类
 * 
 */
public class YBT_UpdateQunResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_UpdateQunResult (callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		 HttpFailResult result=new HttpFailResult(callid,tag,statusCode,content);
		result.headers=headers;
		result.error=error;
		return result;
	}

}
