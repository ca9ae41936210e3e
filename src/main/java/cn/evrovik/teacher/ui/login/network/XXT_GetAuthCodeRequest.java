/*
 * Asks the server for an auth code for a mobile number. addParams sends conMobile with ktType
 * fixed at 1, and geturlByMethod points at the auth-code endpoint constant. This object is its own
 * result factory: success gives XXT_GetAuthCodeResponse, and failure gives an HttpFailResult with
 * the headers and the error attached.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class XXT_GetAuthCodeRequest extends HttpRequest implements ResultFactory{

	private String conMobile;
	public XXT_GetAuthCodeRequest(int callId,String conMobile) {
		// Passes null as the second base argument and gbk as the charset, then registers this
		// object as the result factory.
		super(callId, null, "gbk");
		this.resultMacker = this;
		this.conMobile = conMobile;
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag, int statusCode, Headers headers, Throwable arg4, String arg5) {
		HttpFailResult httpFailResult = new HttpFailResult(callId, tag, statusCode, arg5);
		httpFailResult.headers = headers;
		httpFailResult.error = arg4;
		return httpFailResult;
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String arg4) {
		return new XXT_GetAuthCodeResponse(callId, tag, statusCode, arg4);
	}

	@Override
	public void addParams() {
		params.add("conMobile",conMobile);
		// ktType is always the string 1 for this request.
		params.add("ktType","1");
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_XXT_GETAUTHCODE);
	}
}
