/*
 * Parses the menu-click reply into datas with Gson. A thrown parse error gives a struct with
 * resultCode -1 instead, but a null body can leave datas null.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_ClickMpMenuResponse extends HttpResult {
	public YBT_ClickMpMenuResponse_struct datas;
	public YBT_ClickMpMenuResponse(int requestType, Object tag, int resultCode, String resultStr) {
		super(requestType, tag, resultCode, resultStr);
		try {
			datas = new Gson().fromJson(resultStr, YBT_ClickMpMenuResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_ClickMpMenuResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	/**
	 * Static nested, so it needs no enclosing response instance. It carries the code, the message
	 * and _rc.
	 */
	public static class YBT_ClickMpMenuResponse_struct implements Serializable {
		public int resultCode;
		public String resultMsg;
		public String _rc;
	}
}
