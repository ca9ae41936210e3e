/*
 * Builds the request that adds a comment or reply to a class zone message, using setters instead
 * of constructor arguments. msgId, parentId and content must be set before addParams runs; it then
 * posts them to the reply-add URL. Replies are parsed into YBT_ClasszoneMsgCommentaryAddResponse,
 * with no client position attached.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 添加班级空间留言评论请求
 *
 */
public class YBT_ClasszoneMsgCommentaryAddRequest extends HttpRequest implements ResultFactory{

	public YBT_ClasszoneMsgCommentaryAddRequest(int callid) {
		super(callid, null, "utf-8");
		// Being its own resultMacker routes results through the two create methods below.
		this.resultMacker = this;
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
		// If setParentId is never called, parentId stays 0 and the request is sent as a top-level
		// comment.
		this.params.add("parentId", "" + this.parentId);
		this.params.add("content", this.content);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object taskTag, int code, Headers headers, String json) {

		YBT_ClasszoneMsgCommentaryAddResponse result =
				new YBT_ClasszoneMsgCommentaryAddResponse(callid, taskTag, code, json);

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
