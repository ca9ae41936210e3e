/*
 * Parses the rights response with Gson into parent and master unit lists plus integer send and
 * data-management power values.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_MultiIdentityChooseResult extends HttpResult {

	/**
	 * Set in every constructor path except empty content, for which Gson returns null.
	 */
	public YMCR datas = null;
	
		
	public YBT_MultiIdentityChooseResult(int callid, Object tag,
			int statusCode, String content) {
		super(callid, tag, statusCode, content);
		
		try {
			datas = new Gson().fromJson(content, YMCR.class);
		} catch (Exception e) {
			// Any parse failure leaves resultCode 0 and a message tagged with YBT rights, with
			// both unit lists null.
			datas = new YMCR();
			datas.resultCode = 0;
			datas.resultMsg = "JSON解析失败(YBT权限)";
		}
		
	}

	public static class YMCR{
		public int resultCode;
		public String resultMsg;
		public List<PU> parentUnits;
		public List<MU> masterUnits;
		public int sendToParentPower;
		public int unitDataManagePower;
	}
	
	public static class PU{
		public String unitId;
		public String unitName;
	}
	
	public static class MU{
		public String unitId;
		public String unitName;
	}
}
