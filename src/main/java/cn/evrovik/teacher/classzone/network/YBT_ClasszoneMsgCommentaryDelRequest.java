/*
 * Deletes one reply by id, with the id set through setReplyId after construction rather than
 * passed in. addParams reads the field, so setReplyId must be called first; otherwise "0" is sent.
 * A successful body goes to YBT_ClasszoneMsgCommentaryDelResponse, which carries no list position.
 * A failed call becomes an HttpFailResult with the headers and throwable attached.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgCommentaryDelRequest extends HttpRequest implements ResultFactory{

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public YBT_ClasszoneMsgCommentaryDelRequest(int callid) {
		super(callid, null, "utf-8");
		this.resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_MSG_REPLY_DEL);
	}

	private int replyId;

	@Override
	public void addParams() {
		params.add("replyId",""+replyId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int code, Headers header, String content) {
		return new YBT_ClasszoneMsgCommentaryDelResponse(callid, tag, code, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int code, Headers header, Throwable t, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, code, content);
		result.headers = header;
		result.error = t;
		return result;
	}
}
