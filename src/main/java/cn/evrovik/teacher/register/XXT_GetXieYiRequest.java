/*
 * Builds the request that fetches the registration agreement. It sends no parameters and passes
 * "utf-8" to the base class, where the other requests here pass "gbk". It acts as its own
 * ResultFactory. A successful body is wrapped in an XXT_GetXieYiResponse, and a failure in an
 * HttpFailResult with status, body, headers and error.
 */
package cn.evrovik.teacher.register;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_GetXieYiRequest extends HttpRequest implements ResultFactory
{

	/**
	 * 获取注册协议
	 * @param context
	 * @param callid
	 */
	public XXT_GetXieYiRequest(Context context, int callid) {
		super(context, callid, null, "utf-8");
		this.resultMacker = this;
	}

	@Override
	public void geturlByMethod()
	{
		this.setUrl(Constansss.API_XXT_GETXIEYI);
	}

	@Override
	public void addParams()
	{

	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content)
	{
		HttpResultBase result = new XXT_GetXieYiResponse(callid, tag, statusCode, content);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content)
	{
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
