/*
 * Parses the reply to leaving a group into an int resultCode, a message and an int version. If
 * parsing throws, resultCode becomes -1 and the message says JSON parsing failed.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_QuitQunResult extends HttpResult {
	public RESULT datas;

	public YBT_QuitQunResult(int method, Object tag, int statusCode,
			String responseBody) {
		super(method, tag, statusCode, responseBody);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(responseBody, RESULT.class);

		} catch (Exception ex) {
			datas = new RESULT();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public class RESULT {
		public int resultCode;
		public String resultMsg;
		/**
		 * Left at 0 when the body has no version field.
		 */
		public int version;
	}

}
