/*
 * Builds the request for the address-book invite SMS list and serves as its own result factory, so
 * one object both describes the call and turns its outcome into a result. A successful body
 * becomes a YBT_InviteSMSListResponse, and a failure becomes an HttpFailResult that carries the
 * status, the headers and the error.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;

import okhttp3.Headers;

/**通讯录 邀请短信请求**/
public class YBT_InviteSMSListRequest extends HttpRequest implements ResultFactory {
	public YBT_InviteSMSListRequest(Context mContext,int callId) {
		// No URL is passed here; the address is set in geturlByMethod.
		super(mContext, callId, null, "utf-8");
		resultMacker=this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_INVITEMSGGET);
	}

	@Override
	public void addParams() {
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag,
			int httpStatusCode, Headers responseHeaders, String result) {
		return new YBT_InviteSMSListResponse(callId, tag, httpStatusCode, result);
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag,
			int httpStatusCode, Headers responseHeaders, Throwable error,
			String result) {
		HttpFailResult failResult=new HttpFailResult(callId, tag, httpStatusCode, result);
		failResult.headers=responseHeaders;
		failResult.error=error;
		return failResult;
	}
}
