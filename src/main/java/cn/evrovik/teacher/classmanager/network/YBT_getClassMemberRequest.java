/*
 * Builds the HTTP request that sends one unitid to the endpoint in Constansss.METHOD_CLASSMEMBER
 * and turns the reply into a result object. The request is its own result factory: a success body
 * becomes a YBT_getClassMemberResponse, and a failure becomes an HttpFailResult that carries the
 * status, headers and error.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 	获取班级成员（学生名单）
 *
 *	描述:获取班级成员（即:获取学生名单）
 */
@SuppressWarnings("serial")
public class YBT_getClassMemberRequest extends HttpRequest implements ResultFactory
{

	private String unitid;

	public YBT_getClassMemberRequest(int callid, String unitid)
	{
		super(callid, null, "utf-8");
		// Registers this object as the factory whose create methods below build the result.
		this.resultMacker = this;
		this.unitid = unitid;				
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSMEMBER);
	}

	@Override
	public void addParams() {
		
		params.add("unitid", unitid);		
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_getClassMemberResponse(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult faile = new HttpFailResult(callid, tag, statusCode, content);
		faile.headers = headers;
		faile.error = error;
		return faile;
	}

}
