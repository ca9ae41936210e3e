/*
 * Carries the pre-login response: the session id taken from Set-Cookie and the body parsed into
 * msgBody (key, crypt type, _rc and other fields), both filled in by XXT_PreLoginResultFactory.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.relogin.CommonData;

import java.io.Serializable;

public class XXT_PreLoginResult extends HttpResult{

	private String JSESSIONID;//保存在这里做cookie保存

	public XXT_PreLoginResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
	}


	public String getJSESSIONID() {
		return JSESSIONID;
	}

	/**
	 * Also copies the id into CommonData.JESSIONID, so later requests can reach the session
	 * without this object.
	 */
	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
		CommonData.JESSIONID = jSESSIONID;
	}



	/**
	 * Null when the body failed to parse; XXTLogin then stops without sending the second request.
	 */
	public msgBody msgcontent;
	
	public class msgBody implements Serializable{
		private static final long serialVersionUID = 1L;

		public String key; 
		public String _rc;
		public String cryptType;// 默认用A
		public String username;
		public int accountType;
		public Boolean needVcode;
		public double serverTime; 
	}
	
}
