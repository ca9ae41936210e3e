/*
 * Parses the account-info reply with Gson into MpResultClass, whose mpInfo holds the id, logo,
 * intro and name. A thrown parse error gives an MpResultClass with no mpInfo and a parse-failure
 * message.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

/***
 * 得到单独公众帐号信息
 *
 */
public class YBT_GetMpInfoResult extends HttpResult {
	public class MpInfo implements Serializable{
		private static final long serialVersionUID = -5683647552449142894L;
		public String mpId;
		public String logo;
		public String intro;
		public String mpName;
	}
	public class MpResultClass implements Serializable{
		private static final long serialVersionUID = -7532997928459606343L;
		public MpInfo mpInfo;
		public String resultCode;
		public String resultMsg;
	}
	public MpResultClass messageresult;

	public YBT_GetMpInfoResult(int requestType, Object tag,
			int resultCode, String resultStr) {
		super(requestType, tag, resultCode, resultStr);
		try {
			messageresult = new Gson().fromJson(resultStr, MpResultClass.class);
		} catch (Exception e) {
			messageresult = new MpResultClass();
			// resultCode is a String in this reply, so the failure code is the text "-1" rather
			// than the number -1.
			messageresult.resultCode="-1";
			messageresult.resultMsg="JSON解析失败";
		}
	}

}
