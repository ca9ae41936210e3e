/*
 * Builds the request that removes a like from a class zone message; the like id and a list
 * position are fixed at construction. Only zanId is sent to the server. position never leaves the
 * client: it is handed, together with zanId, to YBT_ClasszoneMsgApproveCancelNewResponse, so the
 * handler receives both values back with the reply.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 删除班级空间留言点赞请求
 */
public class YBT_ClasszoneMsgApproveCancelNewRequest extends HttpRequest implements ResultFactory{

	public YBT_ClasszoneMsgApproveCancelNewRequest(int callid,int zanId,int position) {
		super(callid, null, "utf-8");
		this.resultMacker = this;
		this.zanId = zanId;
		this.position = position;
	}

	/**点赞Id*/
	public int zanId;
	int position;//用于删除点赞成功后，返回的消息信息。

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.METHOD_CLASSZONE_MSG_ZAN_DEL);
	}

	@Override
	public void addParams() {
		// Prefixing an empty string turns the int into its decimal text, so 42 becomes "42".
		this.params.add("zanId", ""+this.zanId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object taskTag, int code, Headers headers, String json) {

		// The response constructor expects position first and then zanId; swapping them would
		// silently mix the two values up.
		YBT_ClasszoneMsgApproveCancelNewResponse result =
				new YBT_ClasszoneMsgApproveCancelNewResponse(callid, taskTag, code, json,position,zanId);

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
