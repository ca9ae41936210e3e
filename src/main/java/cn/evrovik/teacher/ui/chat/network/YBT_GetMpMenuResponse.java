/*
 * Parses a menu response with Gson into a tree: the struct holds an int resultCode, a message and
 * a menu, whose buttons each may hold a list of sub-buttons. If parsing throws, datas gets
 * resultCode -1 and a message saying JSON parsing failed.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetMpMenuResponse extends HttpResult {
	public YBT_GetMpMenuResponse_struct datas;

	public YBT_GetMpMenuResponse(int method, Object tag, int statusCode,
			String responseBody) {
		super(method, tag, statusCode, responseBody);
		try {
			Gson gson = new Gson();
			this.datas = gson.fromJson(responseBody,
					YBT_GetMpMenuResponse_struct.class);
		} catch (Exception ex) {
			datas = new YBT_GetMpMenuResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	/**
	 * The nested types are static, so Gson can create them without an enclosing response instance.
	 */
	public static class YBT_GetMpMenuResponse_struct implements Serializable {
		public String resultMsg;
		public int resultCode;
		public GHMenu menu;
		public String _rc;
	}
	public static class GHMenu implements Serializable{
		public List<Main_Button> button;
	}
	
	/**
	 * A top-level button; sub_button is null when the JSON has no such field.
	 */
	public static class  Main_Button implements Serializable{
		public int id;
		public String name;
		public String key;
		public String url;
		public String type;
		public List<Sub_button> sub_button;

	}
	
	/**
	 * Same fields as a top-level button, minus any further nesting.
	 */
	public static class Sub_button implements Serializable{
		public int id;
		public String name;
		public String key;
		public String url;
		public String type;
	}
}
