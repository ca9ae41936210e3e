/*
 * Parses the reply body with Gson into datas. When parsing throws, datas becomes a struct with
 * resultCode -1 and a parse-failure message, so callers check resultCode instead of catching.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_ClickMpMenuResponse extends HttpResult {
	public static class YBT_ClickMpMenuResponse_struct implements Serializable{
		public int resultCode;
		public String resultMsg;
		public String _rc;
	}
	public YBT_ClickMpMenuResponse_struct datas;
	public YBT_ClickMpMenuResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, YBT_ClickMpMenuResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_ClickMpMenuResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}
