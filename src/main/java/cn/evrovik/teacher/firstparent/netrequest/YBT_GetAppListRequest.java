/*
 * Requests the app list with app_type 0 and also acts as its own result factory, so the request
 * and its reply handling sit in one class. Success replies become YBT_GetAppListResult, which
 * parses the body with Gson. Failures become HttpFailResult with headers and error set.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetAppListRequest extends HttpRequest implements ResultFactory {
	
	public YBT_GetAppListRequest(Context ctx, int callid) {
		super(ctx, callid, "getAPPList", "utf-8");
		// Registering this object as resultMacker means the two create methods below handle its
		// replies.
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETAPPLIST);
	}

	@Override
	public void addParams() {
		params.add("app_type", "0");
	}
	
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,
			Headers headers, String content) {
		return new YBT_GetAppListResult(callid, tag, statusCode, content);
	}

	public HttpResultBase createFailResult(int callid, Object tag, int statusCode,
			Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode,content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
