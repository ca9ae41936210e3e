/*
 * Asks for one account's info by mpId at Constansss.API_GETMPINFO. The class is its own result
 * factory: a success is parsed into YBT_GetMpInfoResult and a failure becomes an HttpFailResult.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetMpInfoRequest extends HttpRequest implements ResultFactory{
	
	private String mpId;
	
	public YBT_GetMpInfoRequest(int requestType, String mpId) {
		super(requestType, "getMpInfo", "utf-8");
		// Assigning this object makes the create methods below handle the reply to this request.
		this.resultMacker = this;
		this.mpId = mpId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETMPINFO);
	}

	@Override
	public void addParams() {
		params.add("mpId", mpId);
		// app_type is fixed to "0", and unlike the menu-click request no appType key is sent.
		params.add("app_type", "0");
	}

	@Override
	public HttpResultBase createSuccessResult(int requestType, Object tag, int resultCode, Headers headers, String resultStr) {
		YBT_GetMpInfoResult result = new YBT_GetMpInfoResult(requestType, tag,resultCode, resultStr);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int requestType, Object tag, int arg2, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(requestType, tag,arg2, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
