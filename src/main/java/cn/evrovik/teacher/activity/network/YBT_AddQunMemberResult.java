/*
 * Parses the AddQunMember reply with Gson into result, which carries the result code and message,
 * memberCount as text, and version.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_AddQunMemberResult extends HttpResult {

	public Result result;
	public class Result{
	    public String memberCount;
	    public int resultCode;
	    public String resultMsg;
	    public String _rc;
	    public int version;
	}

    public YBT_AddQunMemberResult(int callid, Object tag, int statusCode, String jsonstr) {
		super(callid, tag, statusCode, jsonstr);
		try {
			Gson gson = new Gson();
			result = gson.fromJson(jsonstr, Result.class);
		} catch (Exception e) {
			// On a parse exception resultCode becomes -1 and a failure message is set, while _rc
			// stays null.
			result = new Result();
			result.resultCode = -1;
			result.resultMsg = "JSON解析失败";
		}
	}


}
