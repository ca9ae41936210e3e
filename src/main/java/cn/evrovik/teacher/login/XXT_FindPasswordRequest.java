package cn.evrovik.teacher.login;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * Password-recovery request that is also its own result factory, so the responses come back as
 * XXT_FindPasswordResult or HttpFailResult.
 */
public class XXT_FindPasswordRequest extends HttpRequest implements ResultFactory{

public String moblie;

@Override
public void geturlByMethod() {
	setUrl(Constansss.API_XXT_GET_PASSWORD);
}
	/**
	 * The charset argument is not used: GBK is always passed to the base class. The method name
	 * passed there does not pick the URL, because geturlByMethod sets the URL directly.
	 */
	public XXT_FindPasswordRequest(Context ctx, int callid, String mobile,
			String charset) {
		super(ctx, callid, "API_FINDPASSWORD", "GBK");
		this.moblie = mobile;
		resultMacker = this;
	}
	public void addParams(){
		// The parameter key is spelled "moblie"; that spelling is what gets sent.
		params.add("moblie", this.moblie);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new XXT_FindPasswordResult(callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		// The failure result keeps the response headers and the thrown error, so listeners can
		// inspect both.
		HttpFailResult result = new HttpFailResult(callid,tag,statusCode,content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
