/*
 * Builds a message request to one user for Constansss.API_SENDFIRSTPARENTS, sending the recipient,
 * content, type and file id. YBT_FirstParentsSendMessageResultFactory parses the reply and reads
 * its cookies.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_FirstParentsSendMessageRequest extends HttpRequest {
	private String	msgContent;
	private String	msgType;
	private String	toUserId;
	private String	fileId;
	
	public YBT_FirstParentsSendMessageRequest(int requestType, String toUserId, String msgContent, String msgType, String fileId) {
		super(requestType, Constansss.API_SENDFIRSTPARENTS, "utf-8");
		this.msgContent = msgContent;
		this.msgType = msgType;
		this.toUserId = toUserId;
		this.fileId = fileId;
		this.resultMacker = new YBT_FirstParentsSendMessageResultFactory();
	}

	@Override
	public void addParams() {
		// The field toUserId is sent under the key toUid.
		params.add("toUid", toUserId);
		params.add("msgContent", msgContent);
		params.add("msgType", msgType);
		params.add("fileId", fileId);
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_SENDFIRSTPARENTS);
	}


	@Override
	public void addHeaders() {
		// This only calls the parent, so the headers are whatever HttpRequest adds.
		super.addHeaders();
	}
}
