/*
 * Parses the group-user reply with Gson into datas. That holds a GroupUserInfo list and the total
 * and valid person counts. A parse exception is replaced by resultCode -1 and a failure message,
 * and null content leaves datas null.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.notice.bean.GroupUserInfo;

import com.google.gson.Gson;

import java.util.List;

public class YBT_QuickSettingUserResult extends HttpResult {
	
	public QuickSettingUserList datas;

	public YBT_QuickSettingUserResult(int id, Object tag, int statusCode, String content) {
		super(id, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content,QuickSettingUserList.class);
		} catch (Exception e) {
			datas = new QuickSettingUserList();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	public static class QuickSettingUserList {
		public String _rc;
		public int resultCode;
		public String resultMsg;
	
		/**
		 * Missing counts in the reply stay at the int default of 0.
		 */
		public int totalPersonNum;
		public int validPersonNum;
		public List<GroupUserInfo> resultDatas;
	}

}
