/*
 * Wraps the HTTP result of the permission request and parses its body with Gson in the constructor
 * into a struct. The struct holds a result code, a message and three permission lists. A parse
 * exception is replaced by a struct with resultCode -1 and a fixed message, so callers test
 * resultCode rather than catching. AuthFromYBTMethod caches the struct and stores the response
 * text so it can rebuild the struct later.
 */
package cn.evrovik.teacher.auth.fromybt;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetAuthFromYBTResponse extends HttpResult{
	public YBT_GetAuthFromYBTResponse_struct datas;
	public YBT_GetAuthFromYBTResponse(int callId, Object tag, int statusCode,
									  String content) {
		super(callId, tag, statusCode, content);
		try{
			Gson mGson = new Gson();
			datas = mGson.fromJson(content, YBT_GetAuthFromYBTResponse_struct.class);
		}catch(Exception e){
			// Built with new, so its three lists are empty rather than null.
			datas = new YBT_GetAuthFromYBTResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	public static class YBT_GetAuthFromYBTResponse_struct implements Serializable
	{
		private static final long serialVersionUID = -5332740888988116777L;
		public String _rc;
		/**
		 * AuthFromYBTMethod treats only the value 1 as success.
		 */
		public int resultCode;
		public String resultMsg;
		/**局校园通讯录管理权限*/
		public List<ManagerUnits> managerUnits = new ArrayList<>();
		/**局校园发亲子业务权限*/
		public List<SendToParentUnits> sendToParentUnits = new ArrayList<>();
		/**教师的身份信息*/
		public List<ParentPowers> parentPowers = new ArrayList<>();
		
	}
	/**局校园通讯录管理权限*/
	public class ManagerUnits implements Serializable
	{
		private static final long serialVersionUID = -859785455280797053L;
		public String orgid;
		public String unitid;
		public String unitname;
	}
	/**局校园发亲子业务权限*/
	public class SendToParentUnits implements Serializable
	{
		private static final long serialVersionUID = -4770093513770824524L;
		public String orgid;
		public String unitid;
		public String unitname;
	}
	/**教师的身份信息*/
	public class ParentPowers implements Serializable
	{
		private static final long serialVersionUID = -3529483967979318564L;
		public String orgid;
		public String unitid;
		public List<Teacher> teacher;
	}
	public class Teacher implements Serializable
	{
		private static final long serialVersionUID = 4028427922000200543L;
		public String jxlxid;
	}
}
