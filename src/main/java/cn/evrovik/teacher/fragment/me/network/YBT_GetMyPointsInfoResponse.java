/*
 * Parses the points summary reply into a Serializable struct whose PointsInfo holds level, growth,
 * next-level growth, points and today's sign-in flag, all as strings. A parse exception leaves a
 * struct with resultCode -1, a fixed message and a null pointsInfo.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_GetMyPointsInfoResponse extends HttpResult implements Serializable {

	public YBT_GetMyPointsInfoResponse_struct datas;
	public YBT_GetMyPointsInfoResponse(int callId, Object userdata,
			int resultcode, String content) {
		super(callId, userdata, resultcode, content);
		try {
			Gson gson=new Gson();
			datas=gson.fromJson(content, YBT_GetMyPointsInfoResponse_struct.class);
		} catch (Exception e) {
			datas=new YBT_GetMyPointsInfoResponse_struct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}
	
	public static class YBT_GetMyPointsInfoResponse_struct implements Serializable{
		//我的积分信息
		public PointsInfo pointsInfo;
		
		public int resultCode;
		public String resultMsg;
		
		public String _rc;
	}
	public static class PointsInfo implements Serializable{

		public String level;
		/**
		 * These values are kept as strings, so a caller must parse them explicitly before
		 * comparing them as numbers.
		 */
		public String nextlevel_growth;
		public String growth;
		public String points;
		public String signedInToday;
	}
}
