/*
 * Parses one organization's ranking reply into its OrgRank, borrowed from YBT_DoRankResponse, and
 * a list of its teachers, each with an id, a name and an integer growth value.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetOrgDetailResponse extends HttpResultBase {
	
	public YBT_DoRankResponse_struct datas;

	public YBT_GetOrgDetailResponse(int callId, Object userdata,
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
	
	/**
	 * This struct shares its simple name with YBT_DoRankResponse's struct but is a different type
	 * with different fields.
	 */
	public class YBT_DoRankResponse_struct{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public YBT_DoRankResponse.OrgRank orgRank;
		public List<OrgTeaList> orgTeaList;
	}
	//机构教师排名信息
	public class OrgTeaList {
		public String user_id;
		public int growth;
		public String tea_name;
	}

}
