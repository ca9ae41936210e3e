/*
 * Parses a name-lookup response body with Gson into public nested structs. The body holds a result
 * code, a list of status entries and an error message, and each entry carries a split-out
 * timestamp.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class XXT_GetNoticeNameResult extends HttpResult{

	public NameBody_struct datas;
	
	public XXT_GetNoticeNameResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		Gson gson = new Gson();
		try{
			// Gson returns null for empty content instead of throwing, so datas can be null here.
			datas = gson.fromJson(content, NameBody_struct.class);
		}catch(Exception e){
			// Any parse failure gives a body with _rc "error" and a message. rs_list stays null in
			// that case, so callers must check it before iterating.
			datas = new NameBody_struct();
			datas._rc = "error";
			datas.errMsg = "JSON解析失败";
		}
	}
	
	public static class NameBody_struct{
		public String _rc;
		public List<NameStatus_struct> rs_list;
		public String errMsg;
	}
	public static class NameStatus_struct{
		public String id;
		public String status;
		public String affix;
		public int user_id;
		public int usertype;
		public NameTime_struct createdate;
	}
	public static class NameTime_struct{
		public int month;
		public int minutes;
		public int day;
		public int seconds;
		public int nanos;
		public int timezoneOffset;
		public int year;
		public int hours;
		public int date;
		public String time;
	}
}
