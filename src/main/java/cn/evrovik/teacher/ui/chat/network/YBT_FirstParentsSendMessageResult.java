/*
 * Holds the reply to a message send. The body is parsed into sendmessageresult, and after
 * construction the factory fills JSESSIONID and ybtuser from the response cookies.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_FirstParentsSendMessageResult extends HttpResult {
	public class SendMessageResultClass {
		public String resultCode;
		public String resultMsg;
	}
	private String JSESSIONID;
	private String ybtuser;
	public SendMessageResultClass sendmessageresult;
	public YBT_FirstParentsSendMessageResult(int requestType, Object tag,
			int resultCode, String resultStr) {
		super(requestType, tag, resultCode, resultStr);
		try {
			// A parse error is caught and ignored, which leaves sendmessageresult null, so callers
			// must null-check it. resultCode is a String in this reply.
			sendmessageresult = new Gson().fromJson(resultStr, SendMessageResultClass.class);
		} catch (Exception e) {
		}
	}
	public String getJSESSIONID() {
		return JSESSIONID;
	}
	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
	}
	public String getYbtuser() {
		return ybtuser;
	}
	public void setYbtuser(String ybtuser) {
		this.ybtuser = ybtuser;
	}
	

}
