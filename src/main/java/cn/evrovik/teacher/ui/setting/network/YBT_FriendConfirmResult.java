/*
 * Parses the private-auth response body with Gson into MessageResultClass. Unlike the other
 * results here, resultCode is read as a String.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_FriendConfirmResult extends HttpResult{
	
	public MessageResultClass messageresult;
	
	public class MessageResultClass{
		public String resultCode;
		public String resultMsg;
	}
	
	public YBT_FriendConfirmResult(int requestState, Object transParams,
			int httpCode, String str) {
		super(requestState, transParams, httpCode, str);
		messageresult=new Gson().fromJson(str, MessageResultClass.class);
	
	}

}
