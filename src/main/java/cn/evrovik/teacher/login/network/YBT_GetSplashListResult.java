/*
 * Parses the splash list reply with Gson in the constructor. A parse error leaves datas with
 * resultCode -1 and an empty list.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.login.bean.SplashAd;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetSplashListResult extends HttpResult {

	public YBT_GetSplashList_struct datas;
	
	public YBT_GetSplashListResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		
		try {
			Gson gson = new Gson();
			// Gson returns null without throwing for an empty or null body, so datas can be null
			// after this line.
			datas = gson.fromJson(content, YBT_GetSplashList_struct.class);
			
		} catch (Exception e) {
			datas = new YBT_GetSplashList_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
		
	}
	
	public static class YBT_GetSplashList_struct implements Serializable{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		/**
		 * The list stays empty when the key is missing, which also covers the fallback struct. An
		 * explicit JSON null makes Gson set it to null.
		 */
		public List<SplashAd> splashList = new ArrayList<SplashAd>();
	}

}
