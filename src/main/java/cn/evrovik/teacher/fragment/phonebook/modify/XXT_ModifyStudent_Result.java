/*
 * Parses the student modification response with Gson into _rc and resultMsg. A malformed body
 * gives _rc "error" with a parse-error message, and an empty body leaves data null.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_ModifyStudent_Result extends HttpResult {
	public MS_Sturct data;
	public XXT_ModifyStudent_Result(int callId, Object tag, int httpStatusCode,
			String result) {
		super(callId, tag, httpStatusCode, result);
		try {
			Gson gson = new Gson();
			data = gson.fromJson(result, MS_Sturct.class);
		} catch (Exception e) {
			data = new MS_Sturct();
			data._rc = "error";
			data.resultMsg = "json解析错误";
		}
	}
	
	public static class MS_Sturct{
		public String _rc;
		public String resultMsg;
	}

}
