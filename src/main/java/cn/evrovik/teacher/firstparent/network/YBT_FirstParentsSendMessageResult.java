/*
 * Holds a parent-message reply parsed into code and message, plus XXT_TICKET and ybtuser cookie
 * values that the factory copies in from Set-Cookie headers.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_FirstParentsSendMessageResult extends HttpResult{
	public SendMessageResultClass sendmessageresult;
	private String JSESSIONID;
	private String ybtuser;


	public YBT_FirstParentsSendMessageResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		// Unlike the other result classes here, a parse exception leaves sendmessageresult null,
		// so readers must check it.
		try{
			Gson gson=new Gson();
			sendmessageresult=gson.fromJson(content, SendMessageResultClass.class);
		}
		catch (Exception e) {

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

	public class SendMessageResultClass{
		public String resultCode;
		public String resultMsg;
	}

}
