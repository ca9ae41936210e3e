/*
 * Builds the request for API_CLICKMPMENU, posting mpId, key and two app-type fields. The request
 * serves as its own ResultFactory: successful bodies become YBT_ClickMpMenuResponse, and failures
 * become an HttpFailResult carrying the status, body, headers and error.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClickMpMenuRequest extends HttpRequest implements ResultFactory {
	private String key = null;
	private String mpId;
	public YBT_ClickMpMenuRequest(int callid, String mpId, String key) {
		super(callid, null, "utf-8");
		// Registering itself as resultMacker sends response creation to the two factory methods
		// below.
		this.resultMacker = this;
		this.mpId = mpId;
		this.key = key;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_CLICKMPMENU);
	}

	@Override
	public void addParams() {
		params.add("mpId", mpId);
		params.add("key", key);
		// The same "0" is sent under both the appType and app_type spellings.
		params.add("appType", "0");
		params.add("app_type", "0");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new YBT_ClickMpMenuResponse(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
}
