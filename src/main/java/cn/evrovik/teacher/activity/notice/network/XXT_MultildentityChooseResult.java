/*
 * Parses the XXT identity-choose reply into a Serializable tree. The account inside it carries the
 * user ids, the unit list and the send and data-management permission flags.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

public class XXT_MultildentityChooseResult extends HttpResult{
	/**返回类型定义*/
	public ResultBody data;

	public XXT_MultildentityChooseResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		Gson gson = new Gson();
		// Only JsonSyntaxException is caught, so other exceptions from Gson leave the constructor.
		// The fallback has _rc "error" and json.code "0", and json.account stays null.
		try {
			data =gson.fromJson(content,ResultBody.class);
		}catch (JsonSyntaxException e){
			data = new ResultBody();
			data._rc = "error";
			data.json = new json_struct();
			data.json.code = "0";
		}
	}
	public static class ResultBody implements Serializable {
		/**
		 * A fixed serialVersionUID keeps the serialized form of these structs compatible when the
		 * class is recompiled.
		 */
		private static final long serialVersionUID = 1L;
		public json_struct json;
		public String _rc;
	}
	
	public static class json_struct implements Serializable{
		private static final long serialVersionUID = 1L;
		public account_struct account;
		public String code;
	}
	public static class account_struct implements Serializable{
		private static final long serialVersionUID = 1L;
		public String userid;
		public String account_id;
		public String nickname;
		public String orgId;
		public String usertype;
		public String province;
		/*是否有 将消息发给同事的权限*/
		public boolean sendToColleaguesPower;
		/*是否 有发送给家长的权限*/
		public boolean sendToParentsPower;
		/*单位数据管理权限，true有，false无*/
		public boolean unitDataManagePower;
		/**
		 * Units the account is master of, each with an id and a name.
		 */
		public List<masterUnits_struct> masterUnits;
	}
	public static class masterUnits_struct implements Serializable{
		private static final long serialVersionUID = 1L;
		public String unitid;
		public String unitname;
	}
	
	
}
