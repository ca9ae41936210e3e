/*
 * Parses the auth-code reply with Gson into result code, message and content. If parsing throws, a
 * struct with resultCode -1 and a parse-failure message is used instead.
 */
package cn.evrovik.teacher.register;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_GetAuthCodeResponse extends HttpResult
{
	public XXT_GeAuthCodeResponse_struct datas;

	public XXT_GetAuthCodeResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, XXT_GeAuthCodeResponse_struct.class);
		}
		catch (Exception e) {
			datas = new XXT_GeAuthCodeResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public static class XXT_GeAuthCodeResponse_struct
	{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public String content;
	}
	
}
