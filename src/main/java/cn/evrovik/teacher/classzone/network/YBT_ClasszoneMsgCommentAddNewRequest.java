/*
 * Builds the request that adds a comment or a reply to a class zone message, taking msgId,
 * parentId, content and a list position at construction. addParams sends the first three values.
 * position stays on the client and is passed to YBT_ClasszoneMsgCommentAddNewResponse, so the
 * handler gets it back along with the new replyId. The setters can replace the constructor values
 * at any time before addParams runs.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 添加班级留言评论请求
 */
public class YBT_ClasszoneMsgCommentAddNewRequest extends HttpRequest implements ResultFactory{

	public YBT_ClasszoneMsgCommentAddNewRequest(int callid, int msgId,int parentId,String content,int position) {
		super(callid, null, "utf-8");
		this.resultMacker = this;
		this.msgId = msgId;
		this.parentId = parentId;
		this.content = content;
		this.position = position;
	}


	/**班级空间留言消息Id*/
	private int msgId;
	/**
	 * 留言父id(若父Id为0，则是添加留言评论 <br />
	 * 若父ID不为0，则是添加留言回复)
	 */
	private int parentId;

	/**
	 * 留言内容
	 */
	private String content;

	/**
	 * A client-side index only; it is never added to the form parameters.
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


	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.METHOD_CLASSZONE_MSG_REPLY_ADD);
	}

	@Override
	public void addParams() {
		this.params.add("msgId", ""+this.msgId);
		// A parentId of 0 is sent as "0", which selects the comment case described on the field.
		this.params.add("parentId", "" + this.parentId);
		this.params.add("content", this.content);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object taskTag, int code, Headers headers, String json) {

		// position is passed here so it travels with the parsed reply.
		YBT_ClasszoneMsgCommentAddNewResponse result =
				new YBT_ClasszoneMsgCommentAddNewResponse(callid, taskTag, code, json,position);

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
