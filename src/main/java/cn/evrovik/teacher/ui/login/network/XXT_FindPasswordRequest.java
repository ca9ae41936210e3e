/*
 * Builds the password-retrieval request. The constructor registers this object as the result
 * factory, addParams sends the mobile number, and geturlByMethod sets the endpoint from
 * Constansss. A reply becomes XXT_FindPasswordResult on success, or an HttpFailResult that carries
 * the headers and the error on failure.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 取回密码
 */
public class XXT_FindPasswordRequest extends HttpRequest implements ResultFactory{
	public String moblie;
	
	/**
	 * Passes API_FINDPASSWORD and the GBK charset to the base and assigns resultMacker to this
	 * object, so its two create methods build the replies.
	 */
	public XXT_FindPasswordRequest(int callId, String moblie,String type) {
		super(callId, "API_FINDPASSWORD" , "GBK");
		this.moblie = moblie;
		resultMacker= this;
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag, int statusCode,
			Headers headers, Throwable arg4, String arg5) {
		// The status code and raw body go into the fail result; the headers and the throwable are
		// attached after construction.
		HttpFailResult httpFailResult = new HttpFailResult(callId, tag, statusCode, arg5);
		httpFailResult.headers = headers;
		httpFailResult.error = arg4;
		return httpFailResult;
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode,
			Headers header, String arg4) {
		return new XXT_FindPasswordResult(callId, tag, statusCode, arg4);
	}

	@Override
	public void addParams() {
		// The parameter key is spelled moblie, and the server receives it under exactly that name.
		params.add("moblie", moblie);
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_XXT_GET_PASSWORD);
	}

}
