/*
 * Parses the group message-list reply with Gson into datas. The reply holds the message list plus
 * the group's total and valid person counts. A parse exception gives resultCode -1 and a failure
 * message instead.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickNoticeInfo;

import com.google.gson.Gson;

import java.util.List;

public class YBT_QuickGroupMsgListResult extends HttpResult {
	
	public YBT_QucikNoticeOutboxResult datas;

	public YBT_QuickGroupMsgListResult(int id, Object tag, int statusCode, String content) {
		super(id, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content,YBT_QucikNoticeOutboxResult.class);
		} catch (Exception e) {
			datas = new YBT_QucikNoticeOutboxResult();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	/**
	 * A separate type from the one with the same simple name in YBT_QuickOutboxResult. This one
	 * carries QuickNoticeInfo items and the person counts.
	 */
	public static class YBT_QucikNoticeOutboxResult {
		public String _rc;
		public int resultCode;

		public int totalPersonNum;
		public int validPersonNum;
		public String groupId;
		
		public List<QuickNoticeInfo> resultDatas;
		public String resultMsg;
	}
}
