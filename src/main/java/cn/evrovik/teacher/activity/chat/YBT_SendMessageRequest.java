/*
 * Builds the chat send request, posting sender and destination account ids, content, message type,
 * voice length and file address with gb2312 encoding. Unlike the menu requests, it hands response
 * creation to a separate YBT_SendMessageResultFactory. The endpoint is passed to the superclass
 * and set again in geturlByMethod.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_SendMessageRequest extends HttpRequest {
	private String sendAccountId;
	private String destAccountId;
	private String msgContent;
	private String msgType;
	private String voiceTimeLong;
	private String fileUrl;
	public YBT_SendMessageRequest(int callid, String sendAccountId, String destAccountId, String msgContent, String msgType, String voiceTimeLong, String fileUrl) {
		super(callid, Constansss.API_SENDCHATMESSAGE, "gb2312");
		this.sendAccountId = sendAccountId;
		this.destAccountId = destAccountId;
		this.msgContent = msgContent;
		this.msgType = msgType;
		this.voiceTimeLong = voiceTimeLong;
		this.fileUrl = fileUrl;
		this.resultMacker = new YBT_SendMessageResultFactory();
	}
@Override
public void addParams() {
	params.add("sendAccountId", sendAccountId);
	params.add("destAccountId", destAccountId);
	params.add("msgContent", msgContent);
	params.add("msgType", msgType);
	params.add("voiceTimeLong", voiceTimeLong);
	params.add("fileUrl", fileUrl);
}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_SENDCHATMESSAGE);

	}

}
