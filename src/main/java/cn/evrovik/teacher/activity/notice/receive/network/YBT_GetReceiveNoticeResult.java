/*
 * Parses a notice-list response body into nested public structs using Gson, once, in the
 * constructor. The top level holds a result code, a message, a page size and a list of notices,
 * and each notice holds its own list of destination persons.
 */
package cn.evrovik.teacher.activity.notice.receive.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetReceiveNoticeResult extends HttpResult {

	public GetReceiveNotice_struct datas ;
	
	public YBT_GetReceiveNoticeResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try{
			Gson gson = new Gson();
			datas = gson.fromJson(content, GetReceiveNotice_struct.class);
		}catch(Exception e){
			datas = new GetReceiveNotice_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	
	/**
	 * Gson maps JSON keys to fields by name, so renaming a field here stops that key from being
	 * read.
	 */
	public static class GetReceiveNotice_struct{
		public int resultCode;
		public String resultMsg;
		public int pageSize;
		
		public String _rc;
		public List<GetReceiveNotice_body_struct> resultDatas;
	}
	
	public static class GetReceiveNotice_body_struct{
		public int notifyMsgId;
		public String sendTime;
		public int sendAccountId;
		public String sendName;
		public int msgChannel;
		public String msgContent;
		public String webId;
		public String xxtMsgId;
		public String createTime;
		public List<GetReceiveNotice_destperson_struct> destPersons;
	}
	
	public static class GetReceiveNotice_destperson_struct{
		public String dest_person_id;
		public int dest_person_type;
		public String dest_account_id;
	}
}
