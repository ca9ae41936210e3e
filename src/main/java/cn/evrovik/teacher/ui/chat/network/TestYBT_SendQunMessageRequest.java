/*
 * Builds a group chat message request for Constansss.API_SENDGROPMESSAGE, keyed by groupId.
 * YBT_SendMessageResultFactory parses the reply, as it does for the one-to-one request.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class TestYBT_SendQunMessageRequest extends HttpRequest {
	private String	msgContent;
	private String	msgType;
	private String	groupId;
	private String	fileId;
	private String 	parentId;
	private String  sourceId;
	private String  sourceType;
	
	public TestYBT_SendQunMessageRequest(int requestType, String groupId, String msgContent, String msgType, String fileId, String parentId, String sourceId, String sourceType) {
		super(requestType, Constansss.API_SENDGROPMESSAGE, "utf-8");
		this.msgContent = msgContent;
		this.msgType = msgType;
		this.groupId = groupId;
		this.fileId = fileId;
		this.parentId = parentId;
		this.sourceId = sourceId;
		this.sourceType = sourceType;
		this.resultMacker = new YBT_SendMessageResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_SENDGROPMESSAGE);
	}

	@Override
	public void addParams() {
		params.add("groupId", groupId);
		params.add("msgContent", msgContent);
		params.add("msgType", msgType);
		params.add("fileId", fileId);
		// Unlike the one-to-one request, parentId, sourceId and sourceType are added with no null
		// check, so null values go to params.add unchanged. No fromtype or totype keys are sent.
		params.add("parentId", parentId);
		params.add("sourceId", sourceId);
		params.add("sourceType", sourceType);
	}
}
