/*
 * Fetches a class list for a teacher's mobile number by sending teaMobile to the endpoint constant
 * set in geturlByMethod. This object is its own result factory, so successful replies are parsed
 * by XXT_GetClassListByTeacherNumResponse. Failures become an HttpFailResult that keeps the
 * headers and the error.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class XXT_GetClassListByTeacherNumRequest extends HttpRequest implements ResultFactory{
	private String teaMobile;
	
	public XXT_GetClassListByTeacherNumRequest(int callId,String teaMobile) {
		// Uses the gbk charset with a null second base argument, and registers this object as the
		// result factory.
		super(callId, null, "gbk");
		this.resultMacker = this;
		this.teaMobile = teaMobile;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_XXT_GETCLASSLISTBYTEACHERNUM);
	}

	@Override
	public void addParams() {
		params.add("teaMobile", teaMobile);
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String arg4) {
		return new XXT_GetClassListByTeacherNumResponse(callId, tag, statusCode, arg4);
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag,
			int statusCode, Headers headers, Throwable arg4, String arg5) {
		// The status code and raw body go in through the constructor; the headers and the
		// throwable are attached afterwards.
		HttpFailResult httpFailResult = new HttpFailResult(callId, tag, statusCode, arg5);
		httpFailResult.headers = headers;
		httpFailResult.error = arg4;
		return httpFailResult;
	}
}
