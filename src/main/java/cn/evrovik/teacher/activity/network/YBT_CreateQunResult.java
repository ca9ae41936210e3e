/*
 * Parses the CreateQun reply with Gson into result, where qunId names the created qun and
 * memberCount is kept as text.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_CreateQunResult extends HttpResult {

	public Result result;
	public class Result{
	    public String memberCount;
	    public int resultCode;
	    public String resultMsg;
	    public String _rc;
	    public String qunId;
		public int version;
	}

    public YBT_CreateQunResult(int callid, Object tag, int statusCode, String jsonstr) {
		super(callid, tag, statusCode, jsonstr);
		try {
			Gson gson = new Gson();
			result = gson.fromJson(jsonstr, Result.class);
		} catch (Exception e) {
			// On a parse exception the substitute has _rc "fail", resultCode -1 and a failure
			// message, so callers can test either field.
			result = new Result();
			result._rc="fail";
			result.resultCode = -1;
			result.resultMsg = "JSON解析失败";
		}
	}


}
