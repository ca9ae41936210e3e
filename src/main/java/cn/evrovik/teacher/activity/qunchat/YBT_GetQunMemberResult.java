/*
 * Parses a member-list reply into QunMemberResultStruct and derives the group manager's account id
 * from it. The constructor fills datas by Gson and sets resultCode -1 on malformed JSON.
 * getManagerId then scans datas.memberDatas and caches the first manager it finds in managerId.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组获取群成员接口返回类
 * 
 */
public class YBT_GetQunMemberResult extends HttpResult{
	//---------------------------------------
	//		YBT_GetQunMemberResult
	//构造方法
	//---------------------------------------
	public YBT_GetQunMemberResult(int callid, Object tag, int statusCode,String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson=new Gson();
			// Only malformed JSON reaches the catch. Null or empty content makes Gson return null,
			// so datas is null in that case.
			datas=gson.fromJson(content, QunMemberResultStruct.class);
		} catch (Exception e) {
			datas=new QunMemberResultStruct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}

	//---------------------------------------
	//				返回结果
	//---------------------------------------
	public QunMemberResultStruct datas;
	/**
	 * Cache for getManagerId. A null, empty or "0" value means no manager has been found yet, and
	 * each of these triggers a fresh scan.
	 */
	public String managerId;
	
	/** 返回群管理员账号ID，未找到时返回"0" */
	public String getManagerId(){
		// Example: members [{accountId "13", isManager "0"}, {accountId "15", isManager "1"}]
		// return "15", which is stored in managerId so later calls skip the loop. With no member
		// whose isManager is "1", the result is "0" and nothing is cached, so every call scans
		// again.
		if(managerId==null||managerId.length()<=0||managerId.equals("0")){
			for (int i = 0; i < datas.memberDatas.size(); i++) {
				// Putting the constant first keeps a member with a null isManager from throwing.
				// Only the exact string "1" counts, and the first match wins.
				if("1".equals(datas.memberDatas.get(i).isManager)){
					managerId=datas.memberDatas.get(i).accountId;
					return managerId;
				}
			}
			return"0";
		}else{
			return managerId;
		}
	}
	//qun成员基本信息结构
	public static class QunMemberResultStruct implements Serializable{
		private static final long serialVersionUID = -1601885327858457573L;
		//---------------------------------------
		//				请求失败
		//---------------------------------------
		public String _rc;
		public int resultCode;
		public String resultMsg;
		//---------------------------------------
		//				请求成功
		//---------------------------------------
		public List<memberstruct> memberDatas=new ArrayList<memberstruct>();
		public List<memberstruct> getMemberDatas() {
			return memberDatas;
		}
	}
	
	public static class memberstruct implements Serializable{
		private static final long serialVersionUID = -1621731628507248478L;
		public String accountId;//成员账号ID
		
		public String alias;
		public String state;
		public String isActivate;
		/**
		 * getManagerId treats only "1" as marking a manager.
		 */
		public String isManager;
		public String imageUrl;
		public String nickName;
		public String sex; //1：男, 2：女
		public String user_type; //用户类型，1：用户,2：老师
		public String version;
		
		
		public void setIsActivate(String isActivate) {
			this.isActivate = isActivate;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public void setIsManager(String isManager) {
			this.isManager = isManager;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public String getIsActivate() {
			return isActivate;
		}
		public String getSex() {
			return sex;
		}
		public String getAccountId() {
			return accountId;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public String getNickName() {
			return nickName;
		}
		public String getIsManager() {
			return isManager;
		}
		public String getVersion() {
			return version;
		}
		
	}
}
