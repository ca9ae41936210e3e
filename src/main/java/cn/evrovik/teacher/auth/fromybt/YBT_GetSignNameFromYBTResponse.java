/*
 * Wraps the teacher-title response and parses its body with Gson into a code, a message and title
 * arrays keyed by orgId. A parse exception yields resultCode -1 with a fixed message, and
 * unitTitles then stays null.
 */
package cn.evrovik.teacher.auth.fromybt;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetSignNameFromYBTResponse extends HttpResult{
	public YBT_GetSignNameFromYBTResponse_struct datas;
	public YBT_GetSignNameFromYBTResponse(int callId, Object tag, int statusCode,
										  String content) {
		super(callId, tag, statusCode, content);
		try{
			Gson mGson = new Gson();
			datas = mGson.fromJson(content, YBT_GetSignNameFromYBTResponse_struct.class);
		}catch(Exception e){
			datas = new YBT_GetSignNameFromYBTResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	public static class YBT_GetSignNameFromYBTResponse_struct
	{
		public String _rc;
		public int resultCode;
		public String resultMsg;
		public List<UnitTitles> unitTitles;
	}
	public class UnitTitles
	{
		public int orgId;
		public String[] titles;
	}
}
