/*
 * Parses the send-notice response with Gson into a struct with result code, message id and type,
 * alert text and destination user type.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_SendNoticeResult extends HttpResult {

	public SendNoticeResult_Struct datas;
	public XXT_SendNoticeResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, SendNoticeResult_Struct.class);
		} catch (Exception e) {
			datas = new SendNoticeResult_Struct();
			datas._rc = "fail";
			datas.alertMessage = "JSON解析失败";
		}
	}

	public class SendNoticeResult_Struct {
		public String _rc;
		public String msgId;
		public String msgType;
		public String alertMessage;
		public String destUserType;
	}
	
}
