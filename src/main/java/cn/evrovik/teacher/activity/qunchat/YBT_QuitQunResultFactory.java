/*
 * Creates the quit-group result. A success response is parsed by YBT_QuitQunResult, while a
 * failure is wrapped in an HttpFailResult that also keeps the response headers and the error
 * raised.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 退出群组接口响应工厂类
 * 
 */
public class YBT_QuitQunResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		YBT_QuitQunResult re= new YBT_QuitQunResult (callid,tag,statusCode,content);
		return re;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result=new HttpFailResult(callid,tag,statusCode,content);
		result.headers=headers;
		result.error=error;
		return result;
	}

}
