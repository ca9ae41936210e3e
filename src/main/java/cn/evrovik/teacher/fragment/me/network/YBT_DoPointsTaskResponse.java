/*
 * Parses the reply to a points task into a static, Serializable struct whose level, added points
 * and added growth all arrive as strings.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_DoPointsTaskResponse extends HttpResult {

	public YBT_DoPointsTaskResponse_struct datas;
	public YBT_DoPointsTaskResponse(int callId, Object userdata, int resultcode,
			String content) {
		super(callId, userdata, resultcode, content);
		try {
			Gson gson=new Gson();
			// Gson returns null for null or empty content without throwing, so datas can still be
			// null after this line.
			datas=gson.fromJson(content, YBT_DoPointsTaskResponse_struct.class);
		} catch (Exception e) {
			datas=new YBT_DoPointsTaskResponse_struct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}
	
	public static class YBT_DoPointsTaskResponse_struct implements Serializable{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public String level;
		public String addpoints;
		public String addgrowth;
		
	}

}
