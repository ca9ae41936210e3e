/*
 * Parses the menu reply with Gson into datas, whose menu holds a list of top-level buttons. Each
 * button has an id, name, type, url, key and an optional list of sub buttons. Field names must
 * match the JSON keys, because Gson maps by name. A parse exception gives resultCode -1, a
 * parse-failure message and a null menu.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetMpMenuResponse extends HttpResult {
	public static class Sub_button implements Serializable{
		public int id;
		public String name;
		public String type;
		public String url;
		public String key;
	}
	public static class Main_Button implements Serializable{
		public int id;
		public String name;
		public String type;
		public String url;
		public String key;
		public List<Sub_button> sub_button;
	}
	public static class GHMenu implements Serializable{
		public List<Main_Button> button;
	}
	public static class YBT_GetMpMenuResponse_struct implements Serializable{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public GHMenu menu;
	}
	public YBT_GetMpMenuResponse_struct datas;
	public YBT_GetMpMenuResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, YBT_GetMpMenuResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_GetMpMenuResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}
