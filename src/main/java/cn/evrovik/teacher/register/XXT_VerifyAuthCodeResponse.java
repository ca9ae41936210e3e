/*
 * Parses the verification reply with Gson into result code, message and content. If parsing
 * throws, it substitutes resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.register;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_VerifyAuthCodeResponse extends HttpResult
{
	public XXT_VerifyAuthResponse_struct datas;
	
	public XXT_VerifyAuthCodeResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			// A null or empty body makes Gson return null without throwing, so datas can be null.
			datas = gson.fromJson(content, XXT_VerifyAuthResponse_struct.class);
		}
		catch (Exception e) {
			datas = new XXT_VerifyAuthResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public static class XXT_VerifyAuthResponse_struct
	{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public String content;
	}

}
