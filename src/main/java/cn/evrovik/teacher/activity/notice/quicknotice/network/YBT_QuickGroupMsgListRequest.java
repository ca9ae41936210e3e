/*
 * Asks the group message-list endpoint for a group's messages, starting from notifyMsgId in the
 * given direction and scoped by groupId and parentId. The reply is built as a
 * YBT_QuickGroupMsgListResult, or as an HttpFailResult on failure.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_QuickGroupMsgListRequest extends HttpRequest implements ResultFactory {
	
	// 获取群聊天内容列表
	private String notifyMsgId;
	/**
	 * An int with default 0, so a request whose direction was never set still sends "0".
	 */
	private int direction;
	private String groupId;
	private String parentId;
	
	public YBT_QuickGroupMsgListRequest(int callid) {
		super(callid, null, "utf-8");
		resultMacker = this;
	}

	public void setNotifyMsgId(String notifyMsgId) {
		this.notifyMsgId = notifyMsgId;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_QUICK_NOTICE_GROUP_MSG_LIST);
	}

	@Override
	public void addParams() {
		super.addParams();
		// The setters must be called first, because their values are read only when the parameters
		// are built here.
		params.add("notifyMsgId", notifyMsgId);
		params.add("groupId", groupId);
		params.add("parentId", parentId);
		// Turned into decimal text before adding, so a direction of 1 is sent as "1".
		params.add("direction", direction + "");
		
	}

	@Override
	public HttpResultBase createSuccessResult(int id, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_QuickGroupMsgListResult(id,tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int id, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(id, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
}
