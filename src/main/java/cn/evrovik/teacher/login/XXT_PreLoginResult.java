/*
 * Holds the pre-login reply: the JSON body parsed into msgcontent, and a session id taken from a
 * response cookie. Setting the session id also copies it into the application-wide
 * YBTApplication.JESSIONID, so later requests can read it without keeping this object.
 */
package cn.evrovik.teacher.login;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.framework.net.HttpResult;

import java.io.Serializable;

public class XXT_PreLoginResult extends HttpResult {

	public XXT_PreLoginResult(int callid, Object tag, int status, String msg) {
		super(callid, tag, status, msg);
	}

	private String JSESSIONID;

	public String getJSESSIONID() {
		return JSESSIONID;
	}

	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
		YBTApplication.JESSIONID = JSESSIONID;
	}

	public msgBody msgcontent;

	/**
	 * PreLogin的返回结构
	 * key 登录秘钥
	 * cryptType加密方式
	 * username 用户名
	 * accountType 账号类型
	 * needVcode 是否需要验证码
	 * serverTime 服务端时间
	 * */
	public class msgBody implements Serializable {

		private static final long serialVersionUID = 1L;
		public double serverTime;
		public Boolean needVcode;
		public String _rc;
		public String key;
		public String cryptType;
		public String username;
		public int accountType;
	}
}
