/*
 * Sends a keep-alive request to the SESSIONKEEP URL with no parameters and the base class's
 * headers, and serves as its own result factory. A reply becomes a YBT_SessionKeepResult, which
 * parses the body. A failure becomes an HttpFailResult holding headers, body and error.
 */
package cn.evrovik.teacher.login;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_SessionKeepRequest extends HttpRequest implements ResultFactory {


	public YBT_SessionKeepRequest(Context ctx, int callid) {
		super(ctx, callid, null,
				"utf-8");
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.SESSIONKEEP);
	}

	@Override
	public void addParams() {

	}

	@Override
	public void addHeaders() {
		super.addHeaders();
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int status, Headers headers, String msg) {
		// Unlike the failure path, the success result is not given the response headers.
		YBT_SessionKeepResult result = new YBT_SessionKeepResult(callid, tag,
				status, msg);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int status,
			Headers headers, Throwable err, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, status, content);
		result.headers = headers;
		result.error = err;
		return result;
	}


}
