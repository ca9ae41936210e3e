/*
 * Turns the delete-friend response body into an AddFriendResultClass with Gson; if parsing throws,
 * a fallback object with resultCode "-1" and a fixed failure message takes its place.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_DelFriendResult extends HttpResult {
	
	public AddFriendResultClass messageresult;
	
	/**
	 * 根据接口返回的JSON数据设置JAVA类参数
	 * @param callid
	 * @param tag
	 * @param statuscode
	 * @param data  返回的JSON数据 
	 */
	public YBT_DelFriendResult(int callid, Object tag, int statuscode,
			String data) {
		super(callid, tag, statuscode, data);
		try {
			//通过GSON解析服务器返回的JSON数据，并设置给类变量messageresult
			Gson messageGson = new Gson();
			// Gson returns null for a null or empty body without throwing, so messageresult can
			// still be null here.
			messageresult = messageGson.fromJson(data, AddFriendResultClass.class);
		} catch (Exception e) {
			messageresult = new AddFriendResultClass();
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "JSON解析失败";
		}
	}
	
	public AddFriendResultClass getMessageresult() {
		return messageresult;
	}



	public class AddFriendResultClass{
		public String resultCode;	   //返回的标记
		public String resultMsg;	   //成功或失败后的返回提示
		
	}

}
