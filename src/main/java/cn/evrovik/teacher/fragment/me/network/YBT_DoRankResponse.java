/*
 * Maps the ranking reply into one struct that bundles the user's own rank, their organization's
 * rank, ranked lists of organizations and of users, and a week-by-week history of the user's rank.
 * The constructor parses the content with Gson. If anything throws, it substitutes a struct with
 * resultCode -1 and a fixed message, leaving every list and rank object null.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * @category 活动与排名信息
 * **/
public class YBT_DoRankResponse extends HttpResultBase {
	
	public YBT_DoRankResponse_struct datas;

	public YBT_DoRankResponse(int callId, Object userdata,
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
	
	
	
	public class YBT_DoRankResponse_struct implements Serializable{
		public int resultCode;
		public String resultMsg;
		//我的排名信息
		public MyRank myRank;
		//组织机构信息
		public OrgRank orgRank;
		//组织机构排名信息
		public List<OrgList> orgList;
		//个人排名信息
		public List<UserList> userList;
		//我的每周排名
		public List<WeekList> weekList;
		public String _rc;
	}
	//我的排名信息
	public class MyRank implements Serializable{
		/**
		 * ranking and exceedrate are ints, so a non-numeric value in either makes Gson throw, and
		 * the whole reply falls back to resultCode -1.
		 */
		public int ranking;
		public String growth;
		public String area_code;
		public String org_id;
		public String avatar;
		public String tea_name;
		public String user_id;
		public int exceedrate;
		public String weekno;
		public String org_name;
		public String id;
		public String rankadd;
		public String createdate;
	}
	//组织机构信息
	public class OrgRank implements Serializable{
		/**
		 * OrgRank is also reused by YBT_GetOrgDetailResponse, so changing its fields changes how
		 * both replies are read.
		 */
		public int active_val;
		public int ranking;
		public String area_code;
		public String org_id;
		public int exceedrate;
		public String weekno;
		public String org_name;
		public String id;
		public String rankadd;
		public String createdate;
	}
	//个人排名信息
	public class UserList implements Serializable{
		public int level_id;
		public int ranking;
		public String growth;
		public String org_id;
		public String avatar;
		public String tea_name;
		public String user_id;
		public String weekno;
		public String org_name;
		public String id;
		public String createdate;
	}
	//我的每周排名
	public class WeekList implements Serializable{
		/**
		 * WeekList repeats MyRank's fields, and each element carries its own weekno.
		 */
		public int ranking;
		public String growth;
		public String area_code;
		public String org_id;
		public String avatar;
		public String tea_name;
		public String user_id;
		public int exceedrate;
		public String weekno;
		public String org_name;
		public String id;
		public String rankadd;
		public String createdate;
	}
	//组织机构排名信息
	public class OrgList implements Serializable{
		/**
		 * OrgList has the same fields as OrgRank but is a separate type, so a change to one is not
		 * reflected in the other.
		 */
		public int active_val;
		public int ranking;
		public String area_code;
		public String org_id;
		public int exceedrate;
		public String weekno;
		public String org_name;
		public String id;
		public String rankadd;
		public String createdate;
	}

}
