/*
 * Parses the JSON body of a send-message response into a nested object holding the message id,
 * result code and result message. The parsing happens in the constructor, right after the base
 * HttpResult is set up.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 发送消息结果。
 */
public class YBT_SendMessageResult extends HttpResult {
	
	public SendMessageResultClass sendmessageresult;
	public YBT_SendMessageResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try{
			Gson gson = new Gson();
			sendmessageresult = gson.fromJson(content, SendMessageResultClass.class);
		}catch(Exception e){
			// If Gson throws while parsing, the field still holds an object, with result code "-1"
			// and a parse-failure message.
			sendmessageresult = new SendMessageResultClass();
			sendmessageresult.resultCode = "-1";
			sendmessageresult.resultMsg = "JSON解析失败";
		}
	}
	
	public class SendMessageResultClass{
		public String msgId;
		public String resultCode;
		public String resultMsg;
	}
	
}
