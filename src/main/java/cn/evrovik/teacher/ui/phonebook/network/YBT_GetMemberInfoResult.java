/*
 * Parses the member-info reply body into a UserBaseInfo with Gson. If parsing throws, it keeps a
 * blank UserBaseInfo with resultCode -1 and a message, so the caller always gets an object to
 * check.
 */
package cn.evrovik.teacher.ui.phonebook.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.phonebook.bean.UserBaseInfo;

import com.google.gson.Gson;

public class YBT_GetMemberInfoResult extends HttpResult {

	public UserBaseInfo messageresult;

	public YBT_GetMemberInfoResult(int type, Object extra, int contentLength,
								   String body) {
		super(type, extra, contentLength, body);
		try {
			Gson gson = new Gson();
			messageresult = gson.fromJson(body, UserBaseInfo.class);
		} catch (Exception e) {
			messageresult = new UserBaseInfo();
			messageresult.resultCode = -1;
			messageresult.resultMsg = "数据解析失败";
		}
	}
}
