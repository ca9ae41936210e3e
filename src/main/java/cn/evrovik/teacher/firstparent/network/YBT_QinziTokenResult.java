/*
 * Parses the token response body with Gson into ResultStruct, whose userToken field holds the
 * token.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_QinziTokenResult extends HttpResult {
	public ResultStruct datas;
	
	public YBT_QinziTokenResult(int callid, Object tag, int StatusCode,
			String content) {
		super(callid, tag, StatusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, YBT_QinziTokenResult.ResultStruct.class);
			// Gson returns null for an empty body. Throwing sends that case into the catch, so
			// datas is never null and any failed parse shows as resultCode "-1".
			if (datas == null) throw new IllegalStateException("empty body");
			
		} catch (Exception e) {
			datas = new ResultStruct();
			datas.resultCode = "-1";
			datas.resultMsg = "JSON解析失败";
		}
		
	}
	
	public static class ResultStruct{
		public String resultCode ;
		public String resultMsg;
		public String userToken;
	}

}
