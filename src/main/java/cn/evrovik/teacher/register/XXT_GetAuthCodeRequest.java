/*
 * Builds the request that asks the server for an auth code for a mobile number, and turns the
 * reply into a typed result. The object is its own result factory. A successful body becomes an
 * XXT_GetAuthCodeResponse, and a failure becomes an HttpFailResult carrying status, body, headers
 * and error.
 */
package cn.evrovik.teacher.register;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_GetAuthCodeRequest extends HttpRequest implements ResultFactory
{
	
	private String conMobile;

	/**
	 * 获取验证码
	 * @param context
	 * @param callid
	 * @param conMobile		手机号码
	 */
	public XXT_GetAuthCodeRequest(Context context, int callid, String conMobile) {
		super(context, callid, null, "gbk");
		// Makes this request the ResultFactory the base class holds, so the two create methods
		// below build its results.
		this.resultMacker = this;
		this.conMobile = conMobile;
	}

	@Override
	public void geturlByMethod()
	{
		this.setUrl(Constansss.API_XXT_GETAUTHCODE);
	}

	@Override
	public void addParams()
	{
		params.add("conMobile", conMobile);
		// ktType is always sent as the fixed value "1"; callers cannot change it.
		params.add("ktType", "1");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content)
	{
		HttpResultBase result = new XXT_GetAuthCodeResponse(callid, tag, statusCode, content);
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
