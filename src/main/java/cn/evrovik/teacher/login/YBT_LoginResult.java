/*
 * Holds the ticket-login reply. The constructor parses the body into msgbody, and
 * YBT_LoginResultFactory later stores the XXT_TICKET cookie value through setJSESSIONID.
 */
package cn.evrovik.teacher.login;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.log.YBTLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import okhttp3.Headers;

public class YBT_LoginResult extends HttpResult {

	public YBT_LoginResult(int callid, Object tag, int status, String msg) {
		super(callid, tag, status, msg);
		Gson gson = new Gson();
		try {
			msgbody = gson.fromJson(msg, MSG_LOGIN.class);
		} catch (JsonSyntaxException e) {
			msgbody = new MSG_LOGIN();
			msgbody.resultCode = -1;
			msgbody.resultMsg = "数据解析失败";
		}
	}

	private String JSESSIONID;

	@Override
	public Headers getHeaders() {
		return super.getHeaders();
	}

	public String getJSESSIONID() {
		return JSESSIONID;
	}

	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
		YBTLog.d("ybt2", "setsession");
	}

	public MSG_LOGIN msgbody;

	public class MSG_LOGIN {
		public String accountId;
		public String _rc;
		public int resultCode;
		public String resultMsg;


	}

}
