/*
 * Turns the body of the account-info response into objects with Gson as soon as the result is
 * constructed. MpResultClass carries the result code, the message and one nested MpInfo. Callers
 * read everything through messageresult. A parse exception is replaced by a locally built error
 * object.
 */
package cn.evrovik.teacher.mp.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 
 *公众号查询接口-参数返回
 */
public class YBT_GetMpInfoResult extends HttpResult{
	public class MpInfo implements Serializable{
		private static final long serialVersionUID = -5683647552449142894L;
		public String mpId;
		public String mpName;
		public String intro;
		public String logo;
	}
	
	public class MpResultClass implements Serializable
	{
		private static final long serialVersionUID = -7532997928459606343L;
		public String resultCode;
		public String resultMsg;
		public MpInfo mpInfo;
	}
	/**
	 * Filled in the constructor, either from the JSON or with the local error values when parsing
	 * throws.
	 */
	public MpResultClass messageresult;
	
	public YBT_GetMpInfoResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			// JSON keys map by field name, so resultCode, resultMsg and mpInfo must match the
			// server's keys exactly; a missing key leaves its field null.
			messageresult = gson.fromJson(content, MpResultClass.class);
		} catch (Exception e) {
			// 解析失败，自己构造错误对象
			messageresult = new MpResultClass();
			// resultCode -1 marks a parse failure, so callers can check it the same way as a
			// server-supplied code.
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "JSON解析失败";
		}
	}

}
