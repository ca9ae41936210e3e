/*
 * Parses the add-member reply with Gson into Result. If parsing throws, a Result with resultCode
 * -1 and a parse-failure message is built instead.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_AddQunMemberResult extends HttpResult {
	public class	Result{
		public String _rc;
		public String memberCount;
		public int resultCode;
		public String resultMsg;
		public int version;
	}
	
	public Result result;
	public YBT_AddQunMemberResult(int requestType, Object tag,
			int resultCode, String resultStr) {
		super(requestType, tag, resultCode, resultStr);
		try {
			// A null body makes Gson return null without throwing, so result can still be null.
			result = new Gson().fromJson(resultStr, Result.class);
		} catch (Exception e) {
			result = new Result();
			result.resultCode = -1;
			result.resultMsg = "JSON解析失败";
		}
	}

}
