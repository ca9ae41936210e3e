/*
 * Holds the server's reply to a password change request. The constructor passes the raw fields to
 * HttpResult and then uses Gson to parse the body into the nested struct, which is exposed as
 * datas.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ModifyPasswordResponse extends HttpResult {

	public YBT_ModifyPasswordResponse_struct datas;

	public YBT_ModifyPasswordResponse(int requestId, Object tag,
			int responseCode, String responseString) {
		super(requestId, tag, responseCode, responseString);
		Gson gson = new Gson();
		try {
			datas = gson.fromJson(responseString, YBT_ModifyPasswordResponse_struct.class);
		} catch (Exception e) {
			// If Gson throws while parsing, datas is still filled in, with resultCode -1 and a
			// fixed parse-failure message.
			datas = new YBT_ModifyPasswordResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public static class YBT_ModifyPasswordResponse_struct {
		public int resultCode;
		public String resultMsg;
		public String _rc;
	}
}
