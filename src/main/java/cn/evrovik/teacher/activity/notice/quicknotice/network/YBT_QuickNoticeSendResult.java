/*
 * Parses the send reply with Gson into datas, then copies in the request's tempId, which the
 * server reply does not carry. If parsing throws, a fallback with resultCode -1 and a failure
 * message is used instead.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_QuickNoticeSendResult extends HttpResult {
	
	public YBT_SendNoticeResult_struct datas;

	public YBT_QuickNoticeSendResult(int id, Object tag, int statusCode, String content, long tempId) {
		super(id, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			
			datas = gson.fromJson(content,YBT_SendNoticeResult_struct.class);
			// With null content, datas is null and this line throws. The catch then builds the
			// fallback, whose tempId stays 0.
			datas.tempId = tempId;
		} catch (Exception e) {
			datas = new YBT_SendNoticeResult_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public class YBT_SendNoticeResult_struct {
		public String _rc;
		public int resultCode;
		public String notifyMsgId;//本条消息ID
		public String msgXmlContent;
		
		//不解析 自加----临时id
		public long tempId;
		public String resultMsg;
		public String msgContent;
		
	}
}
