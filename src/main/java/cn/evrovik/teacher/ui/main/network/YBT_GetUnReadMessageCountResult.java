/*
 * Parses the reply into MessageResultClass, which keeps only resultCode and resultMsg, both as
 * strings. A Gson exception yields resultCode "-1" and a parse-error message.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_GetUnReadMessageCountResult extends HttpResult {

	//使用消息请求返回类的成员变量名称必须和返回值一致，否则解析失败
	private class MessageResultClass{
		/**
		 * This is held as a String, so callers compare the code as text, for example "-1" rather
		 * than -1.
		 */
		public String resultCode;
		public String resultMsg;

		public MessageResultClass() {}
	}
	
	/**
	 * @description:消息返回 Json实体类
	 */
	public MessageResultClass messageresult;

	
	/**
	 * @param method
	 * @param statusCode
	 * @param rawResponse
	 */
	public YBT_GetUnReadMessageCountResult(int method, Object tag, int statusCode, String rawResponse) {
		super(method, tag, statusCode, rawResponse);
		Gson gson = new Gson();
		try
		{
			messageresult = gson.fromJson(rawResponse, MessageResultClass.class);
		}
		catch (Exception e)
		{
			messageresult = new MessageResultClass();
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "JSON解析错误";
		}
	}

}
