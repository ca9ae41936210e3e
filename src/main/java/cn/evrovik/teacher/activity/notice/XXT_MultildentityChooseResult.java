/*
 * Deserializes the identity-choice response with Gson into Serializable nested classes. The top
 * level holds a result code and a json block. That block holds a code and an account with send and
 * data-management permission flags, the managed units and identity fields such as user type,
 * nickname and org id.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class XXT_MultildentityChooseResult extends HttpResult {
	public ResultBody data;
	public XXT_MultildentityChooseResult(int callid, Object tag,
			int statusCode, String content) {
		super(callid, tag, statusCode, content);
		Gson gson = new Gson();
		try {
			data = gson.fromJson(content, ResultBody.class);
		} catch (JsonSyntaxException e1) {
			data = new ResultBody();
			data._rc = "error";
			data.json = new json_struct();
			data.json.code = "0";
		}
	}
	
	public static class ResultBody implements java.io.Serializable {
		private static final long serialVersionUID = 1l;
		public String _rc;
		public json_struct json;
	}
	
	public static class json_struct implements java.io.Serializable{
		private static final long serialVersionUID = 1l;
		public String code;
		public account_struct account;
	}
	public static class account_struct implements java.io.Serializable{
		private static final long serialVersionUID = 1l;
		public boolean sendToColleaguesPower;
		public boolean sendToParentsPower;
		public boolean unitDataManagePower;
		public List<masterUnits_struct> masterUnits;
		public String usertype;
		public String nickname;
		public String province;
		public String orgId;
		public String account_id;
		public String userid;
	}
	public static class masterUnits_struct implements java.io.Serializable{
		private static final long serialVersionUID = 1l;
		public String unitname;
		public String unitid;
	}
}
