/*
 * Parses a password-retrieval reply body with Gson into a holder with a single message field. If
 * parsing throws, a new holder with a fixed system-error message is used instead.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class XXT_FindPasswordResult extends HttpResult{
	
	public XXT_FindPasswordResultClass messageresult;
	
	public XXT_FindPasswordResult(int callId, Object tag, int resultcode,String body) {
		super(callId, tag, resultcode, body);
		
		try {
			messageresult = new Gson().fromJson(body,XXT_FindPasswordResultClass.class);
		} catch (Exception e) {
			messageresult = new XXT_FindPasswordResultClass();
			messageresult.message = "系统出现异常！";
		}
	}

	public class XXT_FindPasswordResultClass  implements Serializable {
		public String message;
	}

}
