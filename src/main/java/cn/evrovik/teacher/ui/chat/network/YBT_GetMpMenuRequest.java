/*
 * Builds the request for one public account's menu and turns its response into a
 * YBT_GetMpMenuResponse or an HttpFailResult. The constructor passes null as the second argument
 * to the base request and keeps the account id. addParams sends that id together with the app
 * type.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetMpMenuRequest extends HttpRequest implements
		ResultFactory {

	private String token = null;
	private String mpId = null;

	public YBT_GetMpMenuRequest(int method, String mpId) {
		super(method, null, "utf-8");
		resultMacker = this;
		// mpId is sent as given; a null id reaches params.add unchanged.
		this.mpId = mpId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETMPMENU);
	}

	@Override
	public void addParams() {
		params.add("mpId", mpId);
		// The app type "0" is sent under both the "appType" and "app_type" keys.
		params.add("appType", "0");
		params.add("app_type", "0");
	}

	@Override
	public HttpResultBase createSuccessResult(int method, Object tag, int code,
			Headers heads, String json) {
		YBT_GetMpMenuResponse getMpMenuResponse = new YBT_GetMpMenuResponse(
				method, tag, code, json);
		return getMpMenuResponse;
	}

	@Override
	public HttpResultBase createFailResult(int method, Object tag, int code,
			Headers heads, Throwable ex, String json) {
		// On failure, headers and the exception are attached alongside status and body.
		HttpFailResult result = new HttpFailResult(method, tag, code, json);
		result.headers = heads;
		result.error = ex;
		return result;
	}

}
