/*
 * Holds the reply to a send-message request. The constructor parses the body with Gson into
 * SendMessageResultClass. If parsing throws, the exception is swallowed and sendmessageresult
 * stays null, so callers must check it. The factory fills JSESSIONID and ybtuser afterwards from
 * Set-Cookie headers.
 */
package cn.evrovik.teacher.firstparent.activity;

import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

public class YBT_FirstParentsSendMessageResult extends HttpResult {

	public YBT_FirstParentsSendMessageResult(int callid, Object tag,
			int statusCode, String content) {
		super(callid, tag, statusCode, content);
		Gson mGson = new Gson();
		try {
			sendmessageresult = mGson.fromJson(content, SendMessageResultClass.class);
		} catch (Exception e) {
		}

	}

	public SendMessageResultClass sendmessageresult;

	public class SendMessageResultClass {//内部域要跟返回的json数据域一致
		public String resultCode;
		public String resultMsg;
	}

	
	
	
	
	
	private String JSESSIONID;
	private String ybtuser;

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
