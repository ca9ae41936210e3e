/*
 * Wraps the reply to the set-manager call, parsing its body with Gson into a result code and
 * message, and falling back to code "-1" when parsing throws.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 *	设置管理员的数据响应及解析类
 */
public class YBT_QunSetMemberManagerResult extends HttpResult {

	public AddFriendResultClass messageresult;
	
	public YBT_QunSetMemberManagerResult(int requestCode, Object tag, int code, String content) {
		super(requestCode, tag, code, content);
		try{
			// Gson returns null for null or empty content without throwing, so messageresult can
			// be null as well as the fallback.
			messageresult = new Gson().fromJson(content, AddFriendResultClass.class);
		}catch (Exception e){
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
	}

}
