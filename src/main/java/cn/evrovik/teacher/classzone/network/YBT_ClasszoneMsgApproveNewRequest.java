/*
 * Builds the request that likes a class zone message; msgId and a client-side list position are
 * fixed in the constructor. Only msgId is sent, and position is passed on to
 * YBT_ClasszoneMsgApproveNewResponse together with the reply. The class has no setters, so each
 * like needs a new instance.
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
public class YBT_ClasszoneMsgApproveNewRequest extends HttpRequest implements ResultFactory{

	/**班级空间留言消息Id*/
	private int msgId;
	private int position;//用于点赞前的position

	public YBT_ClasszoneMsgApproveNewRequest(int callid, int msgId,int position) {
		super(callid, null, "utf-8");
		this.resultMacker = this;
		this.msgId = msgId;
		this.position = position;
	}


	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.METHOD_CLASSZONE_MSG_ZAN_ADD);
	}

	@Override
	public void addParams() {
		// msgId goes out as decimal text, so 7 becomes "7".
		this.params.add("msgId", ""+this.msgId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object taskTag, int code, Headers headers, String json) {

		// Passing position here is the only way it reaches the response, since it is never added
		// to the parameters.
		YBT_ClasszoneMsgApproveNewResponse result =
				new YBT_ClasszoneMsgApproveNewResponse(callid, taskTag, code, json, position);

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
