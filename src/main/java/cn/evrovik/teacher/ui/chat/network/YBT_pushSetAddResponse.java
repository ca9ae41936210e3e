/*
 * Parses the add-push-setting reply with Gson into a code and a message, and on any parse
 * exception builds the same structure with code -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 添加推送设置返回bean
 * 
 *
 */
public class YBT_pushSetAddResponse extends HttpResult {

	public YBT_pushSetAddResponse_struct datas;
	
	public YBT_pushSetAddResponse(int requestCode, Object tag, int code, String content) {
		super(requestCode, tag, code, content);
		try{
			datas = new Gson().fromJson(content, YBT_pushSetAddResponse_struct.class);
		}catch (Exception e){
			datas = new YBT_pushSetAddResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}

	}
	
	
	/**
	 * Declared static, so it can be created without an enclosing response instance.
	 */
	public static class YBT_pushSetAddResponse_struct{
		public int resultCode;
		public String resultMsg;
	}

}
