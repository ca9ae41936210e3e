/*
 * Fetches text from the endpoint constant set in geturlByMethod, sending no parameters and using
 * utf-8 instead of the gbk used by the other requests here. This object is its own result factory:
 * success becomes XXT_GetXieYiResponse, and failure becomes an HttpFailResult with the headers and
 * the error attached.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class XXT_GetXieYiRequest extends HttpRequest implements ResultFactory{

	public XXT_GetXieYiRequest(int callId) {
		super(callId, null, "utf-8");
		this.resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_XXT_GETXIEYI);
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag,int statusCode, 
			Headers headers, Throwable arg4, String arg5) {
		HttpFailResult httpFailResult = new HttpFailResult(callId, tag, statusCode, arg5);
		httpFailResult.headers = headers;
		httpFailResult.error = arg4;
		return httpFailResult;
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String arg4) {
		return new XXT_GetXieYiResponse(callId, tag, statusCode, arg4);
	}
	
	

	/**
	 * Empty, so the request carries no parameters.
	 */
	@Override
	public void addParams() {
		
	}
}
