/*
 * Parses the delete reply with Gson into datas. Any exception while parsing is replaced by a
 * result with resultCode -1 and a parse-failure message. Null content is read by Gson as no value,
 * which leaves datas null.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_QuickGroupGroupDeleteResult extends HttpResult {
	
	public YBT_QucikNoticeOutboxDeleteResult datas;

	public YBT_QuickGroupGroupDeleteResult(int id, Object tag, int statusCode, String content) {
		super(id, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content,YBT_QucikNoticeOutboxDeleteResult.class);
		} catch (Exception e) {
			datas = new YBT_QucikNoticeOutboxDeleteResult();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class YBT_QucikNoticeOutboxDeleteResult {
		public String _rc;
		public int resultCode;
		public String resultMsg;
	}
}
