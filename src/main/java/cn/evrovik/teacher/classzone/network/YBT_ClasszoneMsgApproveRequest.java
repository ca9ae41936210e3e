/*
 * Builds the request that likes a class zone message identified by msgId, posting to the same URL
 * as the position-tracking variant. Callers set msgId through setMsgId before sending, and
 * addParams reads it. Replies become a YBT_ClasszoneMsgApproveResponse or an HttpFailResult.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 添加班级空间留言点赞请求
 *
 */
public class YBT_ClasszoneMsgApproveRequest extends HttpRequest implements ResultFactory{

	/**班级空间留言消息Id*/
	private int msgId;

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public YBT_ClasszoneMsgApproveRequest(int callid) {
		super(callid, null, "utf-8");
		// Registering itself as resultMacker routes results through createSuccessResult and
		// createFailResult.
		this.resultMacker = this;
	}


	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.METHOD_CLASSZONE_MSG_ZAN_ADD);
	}

	@Override
	public void addParams() {
		// Without a prior setMsgId call the id is sent as "0".
		this.params.add("msgId", ""+this.msgId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object taskTag, int code, Headers headers, String json) {

		YBT_ClasszoneMsgApproveResponse result =
				new YBT_ClasszoneMsgApproveResponse(callid, taskTag, code, json);

		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object taskTag, int code, Headers headers, Throwable error, String errormessage) {

		HttpFailResult result =
				new HttpFailResult(callid, taskTag, code, errormessage);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
