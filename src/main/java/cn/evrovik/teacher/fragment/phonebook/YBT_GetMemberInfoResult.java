/*
 * Parses a member-profile response with Gson into MemberInfoResultClass, which holds the result
 * code and message, relation and friend flags, a version, nested basic data, a child list and chat
 * fields. The constructor builds that object once from the body; on any parse exception it
 * substitutes one with resultCode "-1", a fixed failure message and every other field null.
 * getMessageresult hands out that same object, and the nested classes expose their fields both
 * publicly and through getters and setters.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetMemberInfoResult extends HttpResult {

	public MemberInfoResultClass messageresult;
	
	public YBT_GetMemberInfoResult(int callid, Object tag, int statuscode, String data) {
		super(callid, tag, statuscode, data);
		try {
			//通过GSON解析服务器返回的JSON数据，并设置给类变量messageresult
			Gson messageGson = new Gson();
			// Flags such as isFriend and isXxtRelation stay strings, so callers compare text
			// values rather than booleans.
			messageresult = messageGson.fromJson(data, MemberInfoResultClass.class);
		} catch (Exception e) {
			messageresult = new MemberInfoResultClass();
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "数据解析失败";
		}
	}
	
	
	
	/**
	 * Returns the same instance on each call, so a change one caller makes is seen by later
	 * callers.
	 */
	public MemberInfoResultClass getMessageresult() {
		return messageresult;
	}



	public class MemberInfoResultClass{
		public String resultCode;	   //返回的标记
		public String resultMsg;	   //成功或失败后的返回提示
		public String isXxtRelation;
		public String isFriend;		//是否是好友
		public String memberAccountId;     //用户id
		public String version;                 //个人信息版本号
		public BasicData basicData;		//基本资料
		public BlogData blogData;			//个人日志资料
		public AppData appData;			//应用资料
		/**
		 * childData is null, not an empty list, when the key is missing from the JSON.
		 */
		public List<ChildData> childData;	//孩子资料
		
		/**
		 * chatPower, relationship and isXxtRelation have no getters and are read through the
		 * public fields.
		 */
		public String chatPower;
		public String relationship;
		
		public String getResultCode() {
			return resultCode;
		}
		public String getResultMsg() {
			return resultMsg;
		}
		public String getIsFriend() {
			return isFriend;
		}
		public BlogData getBlogData() {
			return blogData;
		}
		public BasicData getBasicData() {
			return basicData;
		}
		public AppData getAppData() {
			return appData;
		}
		public String getMemberAccountId() {
			return memberAccountId;
		}
		public String getVersion() {
			return version;
		}

		
	}
	
	public class BasicData{
		public String userName;
		public String nickName;		//昵称
		public String sex;
		public String imageUrl;		//头像地址
		public String userMobile;		//移动电话
		public String childrenNum;
		
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public String getUserMobile() {
			return userMobile;
		}
		public void setUserMobile(String userMobile) {
			this.userMobile = userMobile;
		}
		public String getUserName() {
			return userName;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
		public String getChildrenNum() {
			return childrenNum;
		}
		public void setChildrenNum(String childrenNum) {
			this.childrenNum = childrenNum;
		}
	}
	
	/**
	 * BlogData and AppData have no fields, so Gson fills them with empty objects whatever their
	 * JSON holds; only whether the key held an object survives.
	 */
	public class BlogData{
		
	}
	
	public class AppData{
		
	}
	
	public class ChildData{
		public String childName;//孩子姓名
		public String childUnitId;		//孩子学校id
		public String childUnitName;//学校名字
		public String getChildUnitName() {
			return childUnitName;
		}
		public void setChildUnitName(String childUnitName) {
			this.childUnitName = childUnitName;
		}
		public String getChildUnitId() {
			return childUnitId;
		}
		public void setChildUnitId(String childUnitId) {
			this.childUnitId = childUnitId;
		}
		public String getChildName() {
			return childName;
		}
		public void setChildName(String childName) {
			this.childName = childName;
		}
	}
}
