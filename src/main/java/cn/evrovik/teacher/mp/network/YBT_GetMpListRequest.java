/*
 * Builds the request that fetches the list of public accounts for a token. The constructor stores
 * the token and makes the object its own result factory. The overridden hooks supply the endpoint
 * and the single token parameter. Each response becomes a YBT_GetMpListResult on success, or an
 * HttpFailResult carrying the headers and the error on failure.
 */
package cn.evrovik.teacher.mp.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetMpListRequest extends HttpRequest implements ResultFactory{
	private String token;
	public YBT_GetMpListRequest(int callid,String token) {
		super(callid, "getMpList", "utf-8");
		this.token = token;
		// Setting resultMacker to this instance makes this class's create methods the factory for
		// its results.
		resultMacker = this;
	}
	
	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_GETMPLIST);
	}
	
	@Override
	public void addParams() {
		// Only the token is sent; unlike the single-account request, no app_type field is added.
		params.add("token",token);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new YBT_GetMpListResult(callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		// The failure result keeps the status, raw body, headers and throwable for the handler to
		// inspect.
		HttpFailResult fail = new HttpFailResult(callid,tag,statusCode,content);
		fail.headers = headers;
		fail.error = error;
		return fail;
	}

}
