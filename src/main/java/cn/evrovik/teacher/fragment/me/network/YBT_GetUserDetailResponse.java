/*
 * Parses one teacher's ranking reply into a struct holding a reward flag and a TeaRank record. A
 * Gson exception is replaced by a struct with resultCode -1 and a fixed message.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

public class YBT_GetUserDetailResponse extends HttpResultBase {
	
	public YBT_DoRankResponse_struct datas;

	public YBT_GetUserDetailResponse(int callId, Object userdata,
			int resultcode, String content) {
		super(callId, userdata, resultcode, content);
		try {
			Gson gson=new Gson();
			datas=gson.fromJson(content, YBT_DoRankResponse_struct.class);
		} catch (Exception e) {
			datas=new YBT_DoRankResponse_struct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}
	
	public class YBT_DoRankResponse_struct{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		/**
		 * rewardflag is an int, so an omitted flag reads as 0, and a non-numeric one sends the
		 * whole reply to the fallback.
		 */
		public int rewardflag;
		public TeaRank teaRank;
		
	}
	//个人排名信息
	public class TeaRank {
		public String area_code;
		public String tea_name;
		public String growth;
		public int exceedrate;
		public String avatar;
		public String user_id;
		public int ranking;
		public String weekno;
		public String org_name;
		public String id;
		public String rankadd;
		public String createdate;
		public String org_id;
	}
}
