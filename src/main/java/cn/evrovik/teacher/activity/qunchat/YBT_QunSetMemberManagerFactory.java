/*
 * Builds the result for the set-manager call. A success body is parsed by
 * YBT_QunSetMemberManagerResult, and a failure is packed into an HttpFailResult along with its
 * status, body, headers and the error thrown.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 
 * 群组设置群成员为管理员请求响应工厂类
 *
 */
public class YBT_QunSetMemberManagerFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		YBT_QunSetMemberManagerResult result=new YBT_QunSetMemberManagerResult(callid, tag, statusCode, content);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result=new HttpFailResult(callid,tag,statusCode,content);
		result.headers=headers;
		result.error=error;
		return result;
	}

}
