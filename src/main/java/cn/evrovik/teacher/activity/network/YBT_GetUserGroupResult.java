/*
 * Parses the getUserGroup reply with Gson into qunlist. Its qunDatas list holds one Qun_Struct per
 * qun, with the id, name, image URL, manager id, type, version and member count as text.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetUserGroupResult extends HttpResult {

	public Group_list_Struct qunlist;
	
	public class Group_list_Struct{
		public List<Qun_Struct> qunDatas;
		public int resultCode;
		public String resultMsg;
	}
	
	public class Qun_Struct{
		public String memberCount;
		public String qunId;
		public String qunImageUrl;
		public String qunManagerId;
		public String qunName;
	    public int qunType;
		public int version;
	}


    public YBT_GetUserGroupResult(int callid, Object tag, int statusCode, String jsonstr) {
		super(callid, tag, statusCode, jsonstr);
		try {
			Gson gson = new Gson();
			qunlist = gson.fromJson(jsonstr, Group_list_Struct.class);
		} catch (Exception e) {
			// On a parse exception qunlist gets resultCode -1 and a failure message, and qunDatas
			// stays null, so check it before iterating.
			qunlist = new Group_list_Struct();
			qunlist.resultCode = -1;
			qunlist.resultMsg = "JSON解析失败";
		}
	}


}
