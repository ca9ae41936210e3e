/*
 * Parses the agreement reply with Gson into result code, message and content, with a resultCode -1
 * fallback if parsing throws.
 */
package cn.evrovik.teacher.register;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_GetXieYiResponse extends HttpResult
{
	public XXT_GetXieYiResponse_struct datas;
	
	public XXT_GetXieYiResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			// A null or empty body makes Gson return null without throwing, so datas can be null.
			datas = gson.fromJson(content, XXT_GetXieYiResponse_struct.class);
		}
		catch (Exception e) {
			datas = new XXT_GetXieYiResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class XXT_GetXieYiResponse_struct
	{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public String content;
	}

}
