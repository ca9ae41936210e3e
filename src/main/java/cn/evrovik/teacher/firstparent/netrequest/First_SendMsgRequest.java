/*
 * Carries one chat message to the send-message API. The constructor stores sender, receiver,
 * content, message type, voice length and file URL, and addParams adds each one as a parameter
 * under its own key. Replies are built by the YBT_SendMessageResultFactory set as resultMacker.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import android.content.Context;

import cn.evrovik.teacher.activity.chat.YBT_SendMessageResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class First_SendMsgRequest extends HttpRequest {
	private String sendAccountId;
	private String destAccountId;
	private String msgContent;
	private String msgType;
	private String voiceTimeLong;
	private String fileUrl;
	
	public First_SendMsgRequest(Context ctx, int callid,String sendAccountId,String destAccountId,String msgContent,String msgType,String voiceTimeLong,String fileUrl) {
		super(ctx, callid, "getFirstIndexList", "gb2312");
		this.sendAccountId = sendAccountId;
		this.destAccountId = destAccountId;
		this.msgContent = msgContent;
		this.msgType = msgType;
		this.voiceTimeLong = voiceTimeLong;
		this.fileUrl = fileUrl;
		resultMacker = new YBT_SendMessageResultFactory();
	}

	@Override
	public void addParams() {
		// All six values are added as the strings passed in; none is checked for null or empty
		// here.
		params.add("sendAccountId", sendAccountId);
		params.add("destAccountId", destAccountId);
		params.add("msgContent", msgContent);
		params.add("msgType", msgType);
		params.add("voiceTimeLong", voiceTimeLong);
		params.add("fileUrl", fileUrl);
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_FIRST_SENDCHATMESSAGE);
	}
}
