/*
 * Builds a one-to-one chat message request for Constansss.API_TEST_SENDCHATMESSAGE. A constructor
 * stores the message fields, geturlByMethod sets the URL, and addParams copies the fields into
 * request parameters. Both constructors put a YBT_SendMessageResultFactory in resultMacker, and
 * that factory builds the result object for the reply.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class TestYBT_SendMessageRequest extends HttpRequest {
	private String	msgContent;
	private String	msgType;
	private String	toUid;
	private String	fileId;
	private String 	parentId;
	private String  sourceId;
	private String  sourceType;
	private String  totype;
	private String  fromtype;
	/**
	 * totype and fromtype stay null here; only the nine-argument constructor sets them.
	 */
	public TestYBT_SendMessageRequest(int requestType, String toUid, String msgContent, String msgType, String fileId, String parentId, String sourceId, String sourceType) {
		super(requestType, Constansss.API_TEST_SENDCHATMESSAGE, "utf-8");
		this.msgContent = msgContent;
		this.msgType = msgType;
		this.toUid = toUid;
		this.fileId = fileId;
		this.parentId = parentId;
		this.sourceId = sourceId;
		this.sourceType = sourceType;
		this.resultMacker = new YBT_SendMessageResultFactory();
	}
	
	public TestYBT_SendMessageRequest(int requestType, String toUid, String msgContent, String msgType, String fileId, String parentId, String sourceId, String sourceType, String totype) {
		super(requestType, Constansss.API_TEST_SENDCHATMESSAGE, "utf-8");
		this.msgContent = msgContent;
		this.msgType = msgType;
		this.toUid = toUid;
		this.fileId = fileId;
		this.parentId = parentId;
		this.sourceId = sourceId;
		this.sourceType = sourceType;
		this.totype = totype;
		// fromtype is always "0" here, and no argument can change it.
		this.fromtype = "0";
		this.resultMacker = new YBT_SendMessageResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_TEST_SENDCHATMESSAGE);
	}

	@Override
	public void addParams() {
		params.add("toUid", toUid);
		params.add("msgContent", msgContent);
		params.add("msgType", msgType);
		params.add("fileId", fileId);
		// parentId, sourceId and sourceType are sent only when non-null. The other six keys are
		// added even when null, such as fromtype and totype after the first constructor.
		if(parentId!=null) {
			params.add("parentId", parentId);
		}
		if(sourceId!=null) {
			params.add("sourceId", sourceId);
			
		}
		if(sourceType!=null) {
			params.add("sourceType", sourceType);
		}
		params.add("fromtype", fromtype);
		params.add("totype", totype);
	}
}
