/*
 * Parses the account-list response with Gson when the result is constructed. MpResultClass holds
 * the result code, the message and a list of MpInfo entries, each with an id, a name and a logo. A
 * parse exception is replaced by a locally built error object with code -1.
 */
package cn.evrovik.teacher.mp.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *公众号查询接口-参数返回
 */
public class YBT_GetMpListResult extends HttpResult{
	public class MpInfo implements Serializable{
		private static final long serialVersionUID = -5683647552449142894L;
		public String mpId;
		public String mpName;
		public String logo;
	}
	
	public class MpResultClass implements Serializable
	{
		private static final long serialVersionUID = -7532997928459606343L;
		public String resultCode;
		public String resultMsg;
		/**
		 * Holds as many entries as the JSON array has; if the key is absent it stays null rather
		 * than empty.
		 */
		public List<MpInfo> mpList;
	}
	public MpResultClass messageresult;
	
	public YBT_GetMpListResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			// Field names must match the JSON keys for Gson to fill them.
			messageresult = gson.fromJson(content, MpResultClass.class);
		} catch (Exception e) {
			// 解析失败，自己构造错误对象
			messageresult = new MpResultClass();
			// -1 together with a fixed message marks a local parse failure rather than a server
			// code.
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "JSON解析失败";
		}
	}

}
