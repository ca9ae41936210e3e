/*
 * Parses a reply with Gson into resultCode, resultMsg, _rc and content. If parsing throws, a
 * struct with resultCode -1 and a fixed parse-failure message is used, so resultCode -1 also
 * covers an unreadable body.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_GetXieYiResponse extends HttpResult{
	public XXT_GetXieYiResponse_struct datas;
	
	public XXT_GetXieYiResponse(int callId, Object tag, int resultcode,String body) {
		super(callId, tag, resultcode, body);
		try {
			datas= new Gson().fromJson(body, XXT_GetXieYiResponse_struct.class);
		} catch (Exception e) {
			datas= new XXT_GetXieYiResponse_struct();
			datas.resultCode   =-1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class XXT_GetXieYiResponse_struct {
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public String content;
	}
}
