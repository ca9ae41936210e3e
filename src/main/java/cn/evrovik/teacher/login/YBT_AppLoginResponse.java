/*
 * Parses the password-login reply into a struct with the user's base info and organisation list. A
 * reply with resultCode 1 is saved raw in shared preferences under "YBT_AppLoginResponse". A reply
 * that cannot be read becomes a struct with resultCode -1 and an error message, so datas is never
 * null after construction.
 */
package cn.evrovik.teacher.login;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.util.SharePrefUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_AppLoginResponse extends HttpResult {

	public YBT_AppLoginResponse_struct datas;

	public YBT_AppLoginResponse(int callid, Object tag, int status, String content) {
		super(callid, tag, status, content);
		try {
			Gson gson = new Gson();
			// 支持JSON
			datas = gson.fromJson(content,
					YBT_AppLoginResponse_struct.class);
            // Only code 1 is stored, so a failed login leaves an earlier saved reply in place.
            if(datas.resultCode == 1) {
                SharePrefUtil.saveString(YBTApplication.getInstance(),"YBT_AppLoginResponse",content);
            }
		} catch (Exception e) {
			// Reached on malformed JSON. It is also reached on empty content, where Gson gives
			// null and the resultCode check throws.
			datas = new YBT_AppLoginResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
    }

	public static class YBT_AppLoginResponse_struct implements Serializable{

		/**
		 * 登陆结果 1:登陆成功 0:登陆失败
		 */
		public int resultCode;

		/**
		 * 消息内容
		 */
		public String resultMsg;

        public String _rc;

		/**
		 * 登陆成功返回的用户基本信息
		 */
		public BaseInfo baseInfo;

		/**
		 * 登陆成功返回的精熙乐学机构列表
		 */
		public List<JxlxAccounts> jxlxAccounts;
	}

	/**
	 * 用户基本信息
	 */
    public static class BaseInfo implements Serializable{
		/**
		 * 逸步通用户Id
		 */
		public int accountId;
		
		/**
		 * 逸步通用户的登录名
		 */
		public String accountName;
		
		/**
		 * 逸步通用户的昵称
		 */
		public String nickName;
		
		/**
		 * 逸步通用户的性别,0:未知 1:男 2:女
		 */
		public int sex;
		
		/**
		 * 逸步通用户头像url
		 */
		public String imageUrl;
	}
	
	/**
	 * 精熙乐学机构列表
	 */
    public static class JxlxAccounts implements Serializable{
		/**
		 * 精熙乐学机构id
		 */
		public int jxlxOrgId;
		
		/**
		 * 精熙乐学机构名称
		 */
		public String formName;
		
		/**
		 * 身份信息
		 */
		public String info;
		
		/**
		 * 是否绑定逸步通标志，true:已绑定  false:未绑定 
		 */
		public boolean ybtFlag;
		
		/**
		 * 精熙乐学机构用户id
		 */
		public int jxlxUserId;
		
		/**
		 * 精熙乐学机构用户类型，0:未知 1:老师  2:家长 3:学生
		 */
		public int jxlxUserType;
		
		/**
		 * 精熙乐学网Id
		 */
		public int webId;
	}

}
