/*
 * Builds the request that removes a like by its zanId, using the same URL as the variant that also
 * tracks a list position. The id is set through setZanId or the public field before sending. The
 * reply is parsed into YBT_ClasszoneMsgApproveCancelResponse, with no client-side values attached.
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
public class YBT_ClasszoneMsgApproveCancelRequest extends HttpRequest implements ResultFactory{


	public YBT_ClasszoneMsgApproveCancelRequest(int callid) {
		super(callid, null, "utf-8");
		// Being its own resultMacker sends both success and failure back through the methods
		// below.
		this.resultMacker = this;
	}

	/**点赞Id*/
	public int zanId;

	public void setZanId(int zanId) {
		this.zanId = zanId;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.METHOD_CLASSZONE_MSG_ZAN_DEL);
	}

	@Override
	public void addParams() {
		// A zanId that was never set is sent as "0".
		this.params.add("zanId", ""+this.zanId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object taskTag, int code, Headers headers, String json) {

		YBT_ClasszoneMsgApproveCancelResponse result =
				new YBT_ClasszoneMsgApproveCancelResponse(callid, taskTag, code, json);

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
