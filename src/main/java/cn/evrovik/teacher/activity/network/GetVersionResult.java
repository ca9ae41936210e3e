/*
 * Parses the version-check reply body with Gson into a GVR, whose versionData holds the offered
 * version's details.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class GetVersionResult extends HttpResult {

	public GVR datas;
	
	public GetVersionResult(int callid, Object tag, int ret, String jsonstr) {
		super(callid, tag, ret, jsonstr);
		// Any parsing exception leaves a substitute GVR with _rc "fail", resultCode 0 and a
		// parse-failure message, and versionData stays null in that case.
		try {
			Gson gson = new Gson();
			 datas = gson.fromJson(jsonstr, GVR.class);
		} catch (Exception e) {
			datas = new GVR();
			datas._rc = "fail";
			datas.resultMsg = "JSON解析失败";
			datas.resultCode = 0;
		}
	}

	public class GVR {
		public int resultCode;
		public String resultMsg;
		public GVR_BODY versionData;
		public String _rc;
	}

	public class GVR_BODY {
		public String content;
		public String createdate;
		public String downUrl;
		public int forceUpdate;
		public int versionCode;
		public String versionName;
	}
}
