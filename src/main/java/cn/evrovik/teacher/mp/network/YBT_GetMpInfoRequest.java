/*
 * Builds the request that looks up one public account by its id. The constructor stores the id and
 * makes the object its own result factory. The overridden hooks supply the endpoint and the form
 * fields. Each response becomes a YBT_GetMpInfoResult on success, or an HttpFailResult carrying
 * the headers and the error on failure.
 */
package cn.evrovik.teacher.mp.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetMpInfoRequest extends HttpRequest implements ResultFactory{
	private String mpId;
	public YBT_GetMpInfoRequest(int callid,String mpId) {
		super(callid, "getMpInfo", "utf-8");
		// Setting resultMacker to this instance makes the two create methods below the factory for
		// this request's results.
		resultMacker = this;
		this.mpId = mpId;
	}
	
	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_GETMPINFO);
	}
	
	@Override
	public void addParams() {
		params.add("mpId",mpId);
		// app_type is always sent as the fixed string 0 next to the id.
		params.add("app_type", "0");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		// Headers are dropped on success; only the call id, tag, status and raw body go into the
		// parsed result.
		return new YBT_GetMpInfoResult(callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		// The failure result keeps the status, raw body, headers and throwable, so a handler can
		// tell a transport error from a server error reply.
		HttpFailResult fail = new HttpFailResult(callid,tag,statusCode,content);
		fail.headers = headers;
		fail.error = error;
		return fail;
	}

}
