/*
 * Parses the send-message reply body with Gson into a code, a message and a message id, and
 * substitutes code "-1" when the body is not valid JSON.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 *	消息发送接口数据响应及解析类
 *
 */
public class YBT_SendMessageResult extends HttpResult {

	public SendMessageResultClass sendmessageresult;
	
	public YBT_SendMessageResult(int requestCode, Object tag, int code, String content) {
		super(requestCode, tag, code, content);
		try{
			sendmessageresult = new Gson().fromJson(content, SendMessageResultClass.class);
		}catch (Exception e){
			sendmessageresult = new SendMessageResultClass();
			sendmessageresult.resultCode = "-1";
			sendmessageresult.resultMsg = "JSON解析失败";
		}

	}
	
	public class SendMessageResultClass{
		public String resultCode;
		public String resultMsg;
		/**
		 * Stays null in the fallback object, and also when the reply has no msgId key.
		 */
		public String msgId;
	}


}
