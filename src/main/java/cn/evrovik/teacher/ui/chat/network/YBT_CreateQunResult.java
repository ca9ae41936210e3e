/*
 * Parses the create-group reply with Gson into Result, whose data holds the new group's id, name
 * and member count. A thrown parse error gives a Result with resultCode -1 and no data.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_CreateQunResult extends HttpResult {
	public class 	Result_Data{
		public String memberCount;
		public String qunId;
		public String qunName;
	}
	public class	Result{
		public Result_Data data;
		public int resultCode;
		public String resultMsg;
	}
	
	public Result result;
	public YBT_CreateQunResult(int requestType, Object tag,
			int resultCode, String resultStr) {
		super(requestType, tag, resultCode, resultStr);
		try{
			result = new Gson().fromJson(resultStr, Result.class);
		}catch(Exception e){
			result = new Result();
			result.resultCode = -1;
			result.resultMsg = "JSON解析失败";
		}
	}

}
