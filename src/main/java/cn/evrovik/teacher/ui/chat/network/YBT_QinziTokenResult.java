/*
 * Parses a token response with Gson into a result code, a message and the user token. Any parse
 * problem, including an empty body, yields resultCode "-1" and a message saying JSON parsing
 * failed.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_QinziTokenResult extends HttpResult {
	public ResultStruct datas;

	public YBT_QinziTokenResult(int method, Object tag, int statusCode,
			String responseBody) {
		super(method, tag, statusCode, responseBody);
		try {
			Gson gson = new Gson();
			this.datas = gson.fromJson(responseBody,
					ResultStruct.class);
			// Gson returns null for an empty body instead of throwing; throwing here sends that
			// case to the fallback, so datas is never null after construction.
			if (this.datas == null) throw new IllegalStateException("empty body");
		} catch (Exception ex) {
			this.datas = new ResultStruct();
			this.datas.resultCode = "-1";
			this.datas.resultMsg = "JSON解析失败";
		}
	}

	public static class ResultStruct {
		public String resultCode;
		public String resultMsg;
		public String userToken;
	}
}
