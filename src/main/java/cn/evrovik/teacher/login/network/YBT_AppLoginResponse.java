/*
 * Parses the app login reply with Gson into datas inside the constructor. When resultCode is 1, it
 * also saves the raw JSON to shared preferences under "YBT_AppLoginResponse", so the reply
 * outlives this object.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.base.YBTApplication;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_AppLoginResponse extends HttpResult {
	
	public YBT_AppLoginResponse_struct datas;
	
	public YBT_AppLoginResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, YBT_AppLoginResponse_struct.class);
			// If Gson returns null for an empty body, this dereference throws and falls into the
			// catch. As a result, datas is never null after construction.
			if (datas.resultCode==1) {//代表成功
				SharePrefUtil.saveString(YBTApplication.getInstance(), "YBT_AppLoginResponse", content);
			}
		} catch (Exception e) {
			// Any parse failure yields resultCode -1 and a parse-error message, so callers check
			// one field for both kinds of failure.
			datas = new YBT_AppLoginResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
		
	}
	
	public static class YBT_AppLoginResponse_struct implements Serializable{
		public int resultCode;//成功标志
		public String resultMsg;//成功信息
		public BaseInfo baseInfo;//基本信息
		/**
		 * Unlike the splash list, this list is not initialised and stays null when the JSON omits
		 * it.
		 */
		public List<JxlxAccounts> jxlxAccounts;
		public String _rc;
	}
	
	public static class BaseInfo implements Serializable{
		public String teacherName;//老师姓名
		public int accountId;//帐号Id
		public String accountName;//帐号名称
		public String imageUrl;//头像图片url
		public String nickName;//老师昵称
		public int sex;//老师性别
	}
	
	public static class JxlxAccounts implements Serializable{
		public int webId;//班级Id
		public int jxlxOrgId;//学校Id
		public String info;//班级名称
		public String formName;//角色名称
		public int jxlxUserType;//角色类型
		public boolean ybtFlag;//是否为优蓓通用户
		public int jxlxUserId;//用户Id
	}
	
}
