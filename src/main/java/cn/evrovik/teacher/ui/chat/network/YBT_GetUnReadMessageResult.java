/*
 * Parses an unread-message response with Gson, keeping only the result code and message. If
 * parsing throws, messageresult gets resultCode "-1" and a message saying JSON parsing failed.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_GetUnReadMessageResult extends HttpResult{
	
	public MessageResultClass messageresult;

	
	public YBT_GetUnReadMessageResult(int method, Object tag,int statusCode, String responseBody) {
		super(method, tag,statusCode, responseBody);
		try{
		    Gson gson = new Gson();
		    this.messageresult = gson.fromJson(responseBody, MessageResultClass.class);
		}catch(Exception ex){
			messageresult = new MessageResultClass();
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "JSON解析失败";
		}
	}
	
	/**
	 * Only resultMsg and resultCode are mapped; Gson ignores any other fields in the body.
	 */
	private class MessageResultClass
	{
	    public String resultMsg;
	    public String resultCode;

	    public MessageResultClass() {
	    }
	}
}
