/*
 * Parses the registration reply with Gson into result code, message and content. If parsing
 * throws, a struct with resultCode -1 and a parse-failure message is used instead.
 */
package cn.evrovik.teacher.register;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class XXT_RegisterResponse extends HttpResult
{
	public XXT_RegisterResponse_struct datas;
	
	public XXT_RegisterResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, XXT_RegisterResponse_struct.class);
		}
		catch (Exception e) {
			datas = new XXT_RegisterResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public static class XXT_RegisterResponse_struct implements Serializable
	{
		/**
		 * The fixed ID keeps the serialized struct compatible across builds.
		 */
		private static final long serialVersionUID = -7735291500783592310L;
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public String content;
	}
	
}
