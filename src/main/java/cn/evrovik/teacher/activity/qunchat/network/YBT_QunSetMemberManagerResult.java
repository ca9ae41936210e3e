/*
 * Parses the set-manager response into messageresult with Gson. Here resultCode is a String, so
 * the parse-failure placeholder stores "-1" as text, and callers must compare strings rather than
 * ints.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 群主设置管理员接口返回实体类
 * 
 *
 */
public class YBT_QunSetMemberManagerResult extends HttpResult{

	public AddFriendResultClass messageresult;

	public YBT_QunSetMemberManagerResult(int callid, Object tag, int statusCode,
									 String content) {
		super(callid, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			messageresult = gson.fromJson(content, AddFriendResultClass.class);
		} catch (Exception e) {
			messageresult = new AddFriendResultClass();
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "JSON解析失败";
		}
	}

	public AddFriendResultClass getMessageresult() {
		return messageresult;
	}

	public class AddFriendResultClass {
		public String resultCode;
		public String resultMsg;
	}
}
