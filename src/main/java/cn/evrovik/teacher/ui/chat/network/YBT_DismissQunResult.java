/*
 * Parses the dismiss-group reply into RESULT, which holds only a result code and a message. A
 * thrown parse error gives resultCode -1 with a parse-failure message.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_DismissQunResult  extends HttpResult {
	public class RESULT{
		public int resultCode;
		public String resultMsg;
	}
	public RESULT	datas;
	public YBT_DismissQunResult(int requestType, Object tag, int resultCode, String resultStr) {
		super(requestType, tag, resultCode, resultStr);
		try{
			datas = new Gson().fromJson(resultStr, RESULT.class);
		}catch(Exception e){
			datas = new RESULT();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

}
