/*
 * Parses the login reply into msgbody in the constructor. It also holds the ticket cookie value
 * that YBT_LoginResultFactory passes to setJSESSIONID. Unlike in XXT_PreLoginResult, that value is
 * kept only on this object.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.log.YBTLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.Headers;

public class YBT_LoginResult extends HttpResult {
	
	private String JSESSIONID;
	
	public MSG_LOGIN msgbody;
	
	public YBT_LoginResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);

		Gson gson = new Gson();
		try {
			msgbody = gson.fromJson(content, MSG_LOGIN.class);
		} catch (JsonSyntaxException e) {
			msgbody = new MSG_LOGIN();
			msgbody.resultCode = -1;
			msgbody.resultMsg = "数据解析失败";
		}
		
	}
	
	@Override
	public Headers getHeaders() {
		return super.getHeaders();
	}
	
	public class MSG_LOGIN {
		public int resultCode;
		public String resultMsg;
		public String accountId;
		public String _rc;
	}

	public String getJSESSIONID() {
		return JSESSIONID;
	}

	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
		YBTLog.d("ybt2", "setsession");
	}

	
}
