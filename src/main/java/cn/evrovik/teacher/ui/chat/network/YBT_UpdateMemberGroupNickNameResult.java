/*
 * Parses the nickname-change reply into a numeric result code and a message, using -1 and a
 * parse-failure message when Gson throws.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_UpdateMemberGroupNickNameResult extends HttpResult {

	public ResultStruct datas;
	
	public YBT_UpdateMemberGroupNickNameResult(int requestCode, Object tag, int code, String content) {
		super(requestCode, tag, code, content);
		try{
			datas = new Gson().fromJson(content, ResultStruct.class);
		}catch (Exception e){
			datas = new ResultStruct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}

	}
	
	public class ResultStruct{
		/**
		 * An int, so a reply without resultCode reads as 0 rather than null.
		 */
		public int resultCode;
		public String resultMsg;

	}


}
