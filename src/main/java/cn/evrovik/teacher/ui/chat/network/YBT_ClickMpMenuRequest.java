/*
 * Sends a menu click for the account given by mpId to Constansss.API_CLICKMPMENU. The class is
 * also its own result factory, so one object builds the request and parses the reply.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClickMpMenuRequest extends HttpRequest implements ResultFactory{
	
	private String mpId;
	private String key = null;
	
	public YBT_ClickMpMenuRequest(int requestType, String mpId, String key) {
		super(requestType, null, "utf-8");
		// resultMacker points at this object, so createSuccessResult and createFailResult below
		// handle the reply.
		resultMacker = this;
		this.mpId = mpId;
		this.key = key;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_CLICKMPMENU);
	}

	@Override
	public void addParams() {
		params.add("mpId", mpId);
		params.add("key", key);
		// The app type is sent twice, under appType and app_type, and both are fixed to "0".
		params.add("appType", "0");
		params.add("app_type","0");
	}

	@Override
	public HttpResultBase createSuccessResult(int requestType, Object tag,int resultCode, Headers headers, String resultStr) {
		YBT_ClickMpMenuResponse response = new YBT_ClickMpMenuResponse(requestType, tag, resultCode, resultStr);
		return response;
	}

	@Override
	public HttpResultBase createFailResult(int requestType, Object tag,int resultCode, Headers headers, Throwable error, String content) {
		// A failure keeps the headers and the throwable on the HttpFailResult so the caller can
		// inspect them.
		HttpFailResult failResult = new HttpFailResult(requestType, tag, resultCode, content);
		failResult.headers = headers;
		failResult.error = error;
		return failResult;
	}

}
