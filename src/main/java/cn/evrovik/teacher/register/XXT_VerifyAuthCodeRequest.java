/*
 * Builds the request that checks a confirmation code against a mobile number, sending conMobile
 * and confirmCode. It acts as its own ResultFactory. A successful body is wrapped in an
 * XXT_VerifyAuthCodeResponse, and a failure in an HttpFailResult with status, body, headers and
 * error.
 */
package cn.evrovik.teacher.register;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_VerifyAuthCodeRequest extends HttpRequest implements ResultFactory
{

	private String conMobile;
	private String confirmCode;
	
	/**
	 * 校验验证码
	 * @param context
	 * @param callid
	 * @param conMobile		手机号码
	 * @param confirmCode	验证码
	 */
	public XXT_VerifyAuthCodeRequest(Context context, int callid, String conMobile, String confirmCode) {
		super(context, callid, null, "gbk");
		// Makes this request the ResultFactory the base class holds, so the create methods below
		// build its results.
		this.resultMacker = this;
		this.conMobile = conMobile;
		this.confirmCode = confirmCode;
	}

	@Override
	public void geturlByMethod()
	{
		this.setUrl(Constansss.API_XXT_VERIFYAUTHCODE);
	}

	@Override
	public void addParams()
	{
		// Both values are sent as given; an empty or null code is not checked here.
		params.add("conMobile", conMobile);
		params.add("confirmCode", confirmCode);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content)
	{
		HttpResultBase result = new XXT_VerifyAuthCodeResponse(callid, tag, statusCode, content);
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
