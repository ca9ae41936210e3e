/*
 * Builds the request that fetches class lists by a teacher's mobile number, with teaMobile as the
 * only parameter. It acts as its own ResultFactory. A successful body is wrapped in an
 * XXT_GetClassListByTeacherNumResponse, and a failure in an HttpFailResult holding status, body,
 * headers and error.
 */
package cn.evrovik.teacher.register;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_GetClassListByTeacherNumRequest extends HttpRequest implements ResultFactory
{
	
	private String teaMobile;
	
	/**
	 * 按教师手机号获取班级列表
	 * @param context
	 * @param callid
	 * @param teaMobile		教师手机号码
	 */
	public XXT_GetClassListByTeacherNumRequest(Context context, int callid, String teaMobile) {
		super(context, callid, null, "gbk");
		// Makes this request the ResultFactory the base class holds, so the two create methods
		// below build its results.
		this.resultMacker = this;
		this.teaMobile = teaMobile;
		
	}

	@Override
	public void geturlByMethod()
	{
		this.setUrl(Constansss.API_XXT_GETCLASSLISTBYTEACHERNUM);
	}

	@Override
	public void addParams()
	{
		params.add("teaMobile", teaMobile);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content)
	{
		HttpResultBase result = new XXT_GetClassListByTeacherNumResponse(callid, tag, statusCode, content);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content)
	{
		// Headers are kept only on the failure path; the success result does not receive them.
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
