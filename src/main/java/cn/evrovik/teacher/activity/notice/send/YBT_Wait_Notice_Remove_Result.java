/*
 * Parses the reply to a remove request with Gson into XXT_T_S and stamps it with the list position
 * carried over from the request.
 */
package cn.evrovik.teacher.activity.notice.send;

import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

public class YBT_Wait_Notice_Remove_Result extends HttpResult {

	public XXT_T_S data;

	public YBT_Wait_Notice_Remove_Result(int callid, Object tag, int httpcode,
			String content,int pos) {
		super(callid, tag, httpcode, content);
		// Any exception here leaves data as an error object with _rc "error" and position 0. That
		// covers malformed JSON and also a null parse result, which fails when position is set.
		try {
			data = new Gson().fromJson(content, XXT_T_S.class);
			data.position = pos;
		} catch (Exception e) {
			data = new XXT_T_S();
			data._rc = "error";
			data.resultMsg = "JSON解析失败";
		}
	}
	
	public static class XXT_T_S{

		public String _rc;

		public int resultCode;
		public String resultMsg;
		public int position;
		
	}
}
