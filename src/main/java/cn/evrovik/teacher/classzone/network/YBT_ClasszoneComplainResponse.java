/*
 * Parses a complaint reply into datas with Gson. If parsing throws, the stack trace is printed and
 * datas becomes a struct with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneComplainResponse extends HttpResult{
	
	public YBT_ClasszoneComplainData datas;
	public static class YBT_ClasszoneComplainData{
		/**
		 * 通信状态
		 */
		public String _rc;
		public int resultCode;
		public String resultMsg;
	}

	public YBT_ClasszoneComplainResponse(int callid, Object tag,int statusCode, String content) {
		super(callid, tag,statusCode, content);
		try {
			Gson gson = new Gson();
			// Null or empty content returns null from Gson with no exception, so datas may be
			// null.
			datas = gson.fromJson(content, YBT_ClasszoneComplainData.class);
		} catch (Exception e) {
			e.printStackTrace();
			datas = new YBT_ClasszoneComplainData();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}
