/*
 * Deletes one topic message whose id is set through setMsgId after construction. addParams reads
 * msgId when the parameters are built, so the setter must come first; otherwise "0" is posted. A
 * successful body goes to YBT_ClasszoneMsgDelResponse, which has no position field. A failure
 * becomes an HttpFailResult with the headers and throwable attached.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgDelRequest extends HttpRequest implements ResultFactory{

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public YBT_ClasszoneMsgDelRequest(int callid) {
		super(callid, null, "utf-8");
		this.resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_MSG_DEL);
	}

	private int msgId;

	@Override
	public void addParams() {
		params.add("msgId",""+msgId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int code, Headers header, String content) {
		return new YBT_ClasszoneMsgDelResponse(callid, tag, code, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int code, Headers header, Throwable t, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, code, content);
		result.headers = header;
		result.error = t;
		return result;
	}
}
