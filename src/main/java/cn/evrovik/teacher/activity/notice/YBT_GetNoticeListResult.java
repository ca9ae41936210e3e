/*
 * Parses a page of notices with Gson into a body with page size, result code, result message and a
 * notice list. Each notice has target units or persons, sender ids and name, content, type,
 * channel and times.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetNoticeListResult extends HttpResult{

	public GetNoticeBody_struct datas;
	
	
	public YBT_GetNoticeListResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		Gson gson = new Gson();
		try {
			datas = gson.fromJson(content, GetNoticeBody_struct.class);
		} catch (Exception e) {
			// A parse failure sets resultCode 0 and a message, and resultDatas stays null, so
			// callers must check the list before iterating.
			datas = new GetNoticeBody_struct();
			datas.resultCode = 0;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public static class GetNoticeBody_struct{
		public int pageSize;
		public int resultCode;
		public String resultMsg;
		public List<GetNoticeList_Notice> resultDatas;
	}
	
	public static class GetNoticeList_Notice{
		/**
		 * Either target list is null when the JSON lacks it, since Gson leaves absent fields
		 * unset.
		 */
		public List<String> destUnitIds;
		public List<NoticeDestPerson_struct> destPersons;
		public int msgChannel;
		public String notifyMsgId;
		public String sendWebId;
		public String sendAccountId;
		public int msgType;
		public String msgContent;
		public String sendTime;
		public String createTime;
		public String destInfo;
		public String sendName;
		public String xxtMsgId;
	}
	
	public static class NoticeDestPerson_struct{
		public String dest_account_id;
		public String dest_person_id;
		public int dest_person_type;
	}
	

}
