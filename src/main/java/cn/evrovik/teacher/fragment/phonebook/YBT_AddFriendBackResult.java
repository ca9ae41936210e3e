/*
 * Parses the invitation-reply response with Gson into an AddFriendResultClass. If parsing throws,
 * messageresult becomes a placeholder with resultCode "-1" and a parse-failure resultMsg, which
 * getMessageresult returns like any parsed value.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 *  邀请好友 消息回复
 */
public class YBT_AddFriendBackResult extends HttpResult{
	
	public AddFriendResultClass messageresult;
	
	public YBT_AddFriendBackResult(int callId, Object tag, int httpCode, String response) {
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



	/**
	 * Carries resultCode rather than the _rc field of the XXT result classes.
	 */
	public class AddFriendResultClass{
		public String resultCode;
		public String resultMsg;
		public String inviteRequestId;
	}
}
