/*
 * Parses an auth-code reply body with Gson into a struct of result code, message, _rc and content.
 * If parsing throws, a struct with resultCode -1 and a fixed parse-failure message replaces it, so
 * callers can still check resultCode.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_GetAuthCodeResponse extends HttpResult{
	public XXT_GeAuthCodeResponse_struct datas;
	
	public XXT_GetAuthCodeResponse(int callId, Object tag, int resultcode,String body) {
		super(callId, tag, resultcode, body);
		try {
			datas= new Gson().fromJson(body, XXT_GeAuthCodeResponse_struct.class);
		} catch (Exception e) {
			datas= new XXT_GeAuthCodeResponse_struct();
			datas.resultCode   =-1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class XXT_GeAuthCodeResponse_struct {
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public String content;
	}
}
