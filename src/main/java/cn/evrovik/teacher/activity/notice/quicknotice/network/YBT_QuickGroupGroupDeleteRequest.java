/*
 * Sends a notifyMsgId to the group-delete endpoint. The same object also builds the result objects
 * for the reply. On success it returns a YBT_QuickGroupGroupDeleteResult, and on failure an
 * HttpFailResult carrying the status, headers and error.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_QuickGroupGroupDeleteRequest extends HttpRequest implements ResultFactory {
	
	// 组发出箱删除
	private String notifyMsgId;
	
	public YBT_QuickGroupGroupDeleteRequest(int callid) {
		super(callid, null, "utf-8");
		// Registers this object as the result maker, so the two create methods below shape the
		// reply.
		resultMacker = this;
	}

	public void setNotifyMsgId(String notifyMsgId) {
		this.notifyMsgId = notifyMsgId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_QUICK_NOTICE_GROUP_DELETE);
	}

	@Override
	public void addParams() {
		super.addParams();
		// setNotifyMsgId must be called before the parameters are built, because the field is read
		// only here.
		params.add("notifyMsgId", notifyMsgId);
	}

	@Override
	public HttpResultBase createSuccessResult(int id, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_QuickGroupGroupDeleteResult(id,tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int id, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		// The failure result keeps both the response headers and the throwable, so callers can
		// tell a transport error from an error status.
		HttpFailResult result = new HttpFailResult(id, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
}
