/*
 * Parses the send-message reply with Gson into SendMessageResultClass at construction. If parsing
 * throws any exception, sendmessageresult is set to a new object with resultCode "-1" and a fixed
 * failure message.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class First_SendMsgResult extends HttpResult {
	public SendMessageResultClass sendmessageresult;
	public First_SendMsgResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try{
			Gson gson = new Gson();
			sendmessageresult = gson.fromJson(content, SendMessageResultClass.class);
		}catch(Exception e){
	    	sendmessageresult = new SendMessageResultClass();
	    	sendmessageresult.resultCode = "-1";
	    	sendmessageresult.resultMsg = "JSON解析失败";
		}
	  
	}
	
	/**
	 * Gson fills these fields by name, so they must match the keys of the reply JSON.
	 */
	public class SendMessageResultClass {
		public String resultCode;
		public String resultMsg;
		public String msgId;
	}
	
}
