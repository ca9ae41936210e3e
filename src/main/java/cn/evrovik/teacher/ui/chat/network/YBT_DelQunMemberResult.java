/*
 * Parses the remove-members reply into DelResultStruct, which carries the member count, result
 * code, message and version. A thrown parse error gives resultCode -1 with a parse-failure message
 * instead.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_DelQunMemberResult extends HttpResult {

	public class DelResultStruct {

		public String memberCount;
		public int resultCode;
		public String resultMsg;
		public int version;
	}
	
	public DelResultStruct datas;
	
	public YBT_DelQunMemberResult(int requestType, Object tag, int resultCode,String resultStr) {
		super(requestType, tag, resultCode, resultStr);
		try {
			datas = new Gson().fromJson(resultStr, DelResultStruct.class);
		} catch (Exception e) {
			datas = new DelResultStruct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

}
