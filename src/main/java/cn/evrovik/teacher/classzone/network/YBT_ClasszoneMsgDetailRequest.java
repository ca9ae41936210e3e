/*
 * Requests the full details of one topic message. The message id is a String fixed at construction
 * and is the only parameter sent. The success body is parsed by YBT_ClasszoneMsgDetailResponse. A
 * failure is returned as an HttpFailResult with the status code, body, headers and throwable.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgDetailRequest extends HttpRequest implements ResultFactory{

	public YBT_ClasszoneMsgDetailRequest(int callid, String msgId) {
		super(callid, null, "utf-8");
		this.resultMacker = this;
		this.msgId = msgId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_MSG_DETAIL);
	}

	private String quanId;
	private String msgId;

	@Override
	public void addParams() {
		// msgId is passed as given, with no conversion, unlike the int ids of the other requests.
		params.add("msgId", msgId);
	}


	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int code, Headers header, String content) {
		return new YBT_ClasszoneMsgDetailResponse(callid, tag, code, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int code, Headers header, Throwable t, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, code, content);
		result.headers = header;
		result.error = t;
		return result;
	}

}
