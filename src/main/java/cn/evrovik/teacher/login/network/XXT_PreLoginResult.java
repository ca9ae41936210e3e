/*
 * Holds the pre-login reply. XXT_PreLoginResultFactory fills msgcontent from the JSON body. The
 * session id taken from a Set-Cookie header is stored both here and in the application-wide
 * YBTApplication.JESSIONID.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.YBTApplication;

import java.io.Serializable;

public class XXT_PreLoginResult extends HttpResult {

	private String JSESSIONID;
//	key 验证码	serverTime 服务器时间
//	cryptType 加密方式  A：使用2次SHA1加密  B：使用Base64加密两次
	public XXT_PreLoginResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
	}

	/**
	 * This is null when the body could not be parsed. YBT_AppLoginRequest.addParams reads key,
	 * cryptType and serverTime from it.
	 */
	public msgBody msgcontent;
	
	public class msgBody implements Serializable{
		private static final long serialVersionUID = 1L;
		public String _rc;
		public String key;
		public String cryptType;
		public double serverTime;
		public int accountType;
		public String username;
		public Boolean needVcode;
	}
	
	public String getJSESSIONID() {
		return JSESSIONID;
	}

	/**
	 * Writing the shared static field as well lets later requests see the newest session id
	 * without holding this object.
	 */
	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
		YBTApplication.JESSIONID = jSESSIONID;
	}
	
}
