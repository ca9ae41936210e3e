/*
 * Parses the upload-client-id reply with Gson into result, which holds _rc, resultCode and
 * resultMsg.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_UploadClientIdResult extends HttpResult {

	public UpLoadResult result;
	public class UpLoadResult{
		public String _rc;
		public int resultCode;
		public String resultMsg;
	}

	public YBT_UploadClientIdResult(int callid, Object tag, int statusCode, String jsonstr) {
		super(callid, tag, statusCode, jsonstr);
		Gson gson = new Gson();
		try {
			result = gson.fromJson(jsonstr, UpLoadResult.class);
		} catch (Exception e) {
			// A parse exception yields _rc "fail", resultCode -1 and a failure message. The Gson
			// object is built outside the try, so only fromJson is covered by it.
			result = new UpLoadResult();
			result._rc = "fail";
			result.resultMsg = "JSON解析失败";
			result.resultCode = -1;
		}
	}

}
