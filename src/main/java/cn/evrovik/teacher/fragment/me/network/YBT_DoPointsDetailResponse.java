/*
 * Turns a paged points-detail reply into typed fields. The constructor hands the raw content to
 * the base result, then Gson maps the JSON onto the struct, whose resultList holds one
 * DetailContent per listed row.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

import java.util.List;

public class YBT_DoPointsDetailResponse extends HttpResultBase {
	
	public YBT_DoPointsDetailResponse_struct datas;

	public YBT_DoPointsDetailResponse(int callId, Object userdata,
			int resultcode, String content) {
		super(callId, userdata, resultcode, content);
		try {
			Gson gson=new Gson();
			datas=gson.fromJson(content, YBT_DoPointsDetailResponse_struct.class);
		} catch (Exception e) {
			// Any parse exception yields a struct with resultCode -1 and a fixed message, so
			// callers get a failure code instead of a missing datas.
			datas=new YBT_DoPointsDetailResponse_struct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}
	
	public class YBT_DoPointsDetailResponse_struct{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public int pageCurrent;
		public int totalPage;
		public int pageSize;
		public List<DetailContent> resultList;
	}
	
	public class DetailContent{
		public String user_id;
		public String rulename;
		public String createdate;
		public int points_add;
	}
}
