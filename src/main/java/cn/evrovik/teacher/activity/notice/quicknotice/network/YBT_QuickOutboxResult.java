/*
 * Parses the outbox reply with Gson into datas, whose resultDatas is a list of QuickGroupInfo. Any
 * parse exception is replaced by resultCode -1 and a failure message. Null content leaves datas
 * null.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickGroupInfo;

import com.google.gson.Gson;

import java.util.List;

public class YBT_QuickOutboxResult extends HttpResult {
	
	public YBT_QucikNoticeOutboxResult datas;

	public YBT_QuickOutboxResult(int id, Object tag, int statusCode, String content) {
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
	 * Distinct from the class of the same name in YBT_QuickGroupMsgListResult. This one holds
	 * groups and no person counts.
	 */
	public static class YBT_QucikNoticeOutboxResult {
		public String _rc;
		public int resultCode;
		public List<QuickGroupInfo> resultDatas;
		public String resultMsg;
	}
}
