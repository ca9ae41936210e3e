/*
 * Builds a request that adds a reply under a class zone message, sending msgId, parentId and
 * content, and turns the server's answer into a result object. The constructor fills every field,
 * and the setters can change msgId, parentId or content before addParams reads them. position is
 * never sent: it only travels into the success result so the caller can match the reply to its
 * place in a list.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgCommentAddNewRequest extends HttpRequest implements ResultFactory{
	
	private int msgId;
	private int parentId;
	private String content;
	/**
	 * List index supplied by the caller; it is passed to the response untouched and has no setter.
	 */
	private int position;

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public YBT_ClasszoneMsgCommentAddNewRequest(int requestCode, int msgId, int parentId, String content, int position) {
		super(requestCode, null, "utf-8");
		this.resultMacker = this;
		
		this.msgId = msgId;
		this.parentId = parentId;
		this.content = content;
		this.position = position;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_MSG_REPLY_ADD);
	}

	@Override
	public void addParams() {
		params.add("msgId", msgId + "");
		params.add("parentId", parentId + "");
		params.add("content", content);
	}

	@Override
	public HttpResultBase createSuccessResult(int httpRequestCode, Object tag, int statusCode, Headers headers, String body) {
		return new YBT_ClasszoneMsgCommentAddNewResponse(httpRequestCode, tag, statusCode, body, position, msgId);
	}

	@Override
	public HttpResultBase createFailResult(int httpRequestCode, Object tag, int statusCode, Headers headers, Throwable error, String body) {
		HttpFailResult resultBase = new HttpFailResult(httpRequestCode, tag, statusCode, body);
		resultBase.headers = headers;
		resultBase.error = error;
		
		return resultBase;
	}

}
