/*
 * Parses the group-edit reply into a code, a message and a version number, falling back to code -1
 * when the body cannot be parsed as JSON.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_UpdateQunResult extends HttpResult {

	public RESULT datas;
	
	public YBT_UpdateQunResult(int requestCode, Object tag, int code, String content) {
		super(requestCode, tag, code, content);
		try{
			datas = new Gson().fromJson(content, RESULT.class);
		}catch (Exception e){
			datas = new RESULT();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}

	}
	
	public class RESULT{
		public int resultCode;
		public String resultMsg;
		/**
		 * Left at 0 in the fallback and whenever the reply omits it.
		 */
		public int version;
	}


}
