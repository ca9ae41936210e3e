/*
 * Parses the add-friend response with Gson into an AddFriendResultClass. On a parse exception,
 * messageresult becomes a placeholder with resultCode "-1" and a parse-failure resultMsg, so
 * callers test resultCode rather than null.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 *  邀请好友 回复消息
 */
public class YBT_AddFriendResult extends HttpResult{
	
	public AddFriendResultClass messageresult;
	
	public YBT_AddFriendResult(int callId, Object tag, int httpCode, String response) {
		super(callId, tag, httpCode, response);
		try{
			Gson gson = new Gson();
			messageresult = gson.fromJson(response, AddFriendResultClass.class);
		} catch(Exception e){
			messageresult = new AddFriendResultClass();
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "JSON解析失败";
		}
	}

	public AddFriendResultClass getMessageresult() {
		return messageresult;
	}



	public class AddFriendResultClass{
		public String resultCode;
		public String resultMsg;
		/**
		 * Null in the parse-failure placeholder; only the server's JSON supplies it.
		 */
		public String inviteRequestId;
	}
}
