/*
 * Fetches one reply by id, with the id supplied through setReplyId after construction. addParams
 * reads the field, so the setter must come first; otherwise "0" is sent. A successful body is
 * parsed by YBT_ClasszoneMsgCommentaryGetResponse, which keeps no list position. A failed call
 * becomes an HttpFailResult with the headers and throwable copied in.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgCommentaryGetRequest extends HttpRequest implements ResultFactory{

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public YBT_ClasszoneMsgCommentaryGetRequest(int callid) {
		super(callid, null, "utf-8");
		this.resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_MSG_REPLY_GET);
	}

	private int replyId;

	@Override
	public void addParams() {
		params.add("replyId",""+replyId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int code, Headers header, String content) {
		return new YBT_ClasszoneMsgCommentaryGetResponse(callid, tag, code, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int code, Headers header, Throwable t, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, code, content);
		result.headers = header;
		result.error = t;
		return result;
	}
}
