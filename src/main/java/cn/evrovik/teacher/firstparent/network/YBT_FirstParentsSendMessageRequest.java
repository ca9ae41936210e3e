/*
 * Posts a message for toUid, with content, type and file id, to API_SENDFIRSTPARENTS in UTF-8.
 * YBT_FirstParentsSendMessageResultFactory builds the replies and also pulls cookie values from
 * the response headers.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_FirstParentsSendMessageRequest extends HttpRequest {

	private String toUserId;
	private String msgContent;
	private String msgType;
	private String fileId;

	public YBT_FirstParentsSendMessageRequest(int callid, String toUserId,
			String msgContent, String msgType, String fileId) {
		super(callid, Constansss.API_SENDFIRSTPARENTS, "utf-8");
		this.msgContent = msgContent;
		this.msgType = msgType;
		this.toUserId = toUserId;
		this.fileId = fileId;
		resultMacker = new YBT_FirstParentsSendMessageResultFactory();
	}
	
	@Override
	public void addParams() {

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
		// Only delegates, so the headers are those HttpRequest adds.
		super.addHeaders();
	}

}
