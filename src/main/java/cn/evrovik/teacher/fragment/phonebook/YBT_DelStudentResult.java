/*
 * Parses the remove-student response into YDSR with Gson; on a parse exception a fallback YDSR is
 * used whose resultCode is 0 and resultMsg holds a fixed failure message.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_DelStudentResult extends HttpResult {

	public YDSR data;

	public YBT_DelStudentResult(int callid, Object tag, int statuscode, String data) {
		super(callid, tag, statuscode, data);
		try {
			Gson messageGson = new Gson();
			this.data = messageGson.fromJson(data, YDSR.class);
		}catch (Exception e)
		{
			this.data = new YDSR();
			this.data.resultCode = 0;
			this.data.resultMsg = "JSON解析失败";
		}
	}

	public static class YDSR {
		public String _rc;
		public int resultCode;// 验证标识
		public String resultMsg;// 验证信息
	}
}
