/*
 * Describes the relationship-info call and is its own result factory. The constructor sets
 * resultMacker to this instance, so a success becomes a YBT_GetRelationshipInfoResponse and a
 * failure an HttpFailResult with headers and error attached. The endpoint comes from
 * geturlByMethod, and no parameters are sent.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetRelationshipInfoRequest extends HttpRequest implements ResultFactory {
public YBT_GetRelationshipInfoRequest(int callid) {
	// Passes null where other requests pass a method name or endpoint.
	super(callid, null, "utf-8");
	super.resultMacker = this;
}

@Override
public void geturlByMethod() {
	setUrl(Constansss.API_REGISTER_GETRELATIONSHIPINFO);
}

@Override
public void addParams() {


}

@Override
public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
	YBT_GetRelationshipInfoResponse resp = new YBT_GetRelationshipInfoResponse(callid, tag, statusCode, content);
	return resp;
}

@Override
public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
	HttpFailResult ret = new HttpFailResult(callid, tag, statusCode, content);
	ret.headers = headers;
	ret.error = error;
	return ret;
}
}
