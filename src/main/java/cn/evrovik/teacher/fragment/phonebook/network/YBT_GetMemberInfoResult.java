/*
 * Parses a member-profile reply with Gson into MemberInfoResultClass: status fields and relation
 * flags as strings, plus nested basic profile data and a list of children with their units. The
 * constructor fills messageresult. If parsing throws, messageresult holds a new object with
 * resultCode "-1" and a parse-failure message, and every other field is null.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetMemberInfoResult extends HttpResult {

	public MemberInfoResultClass messageresult;
	public YBT_GetMemberInfoResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			messageresult = gson.fromJson(content, MemberInfoResultClass.class);
		} catch (Exception e) {
			messageresult = new MemberInfoResultClass();
			// resultCode is a String here, unlike the int codes of the other results, so compare
			// it as text, e.g. "-1".equals(getResultCode()).
			messageresult.resultCode = "-1";
			messageresult.resultMsg = "数据解析失败";
		}

		
	}

	public MemberInfoResultClass getMessageresult() {
		return messageresult;
	}


	public class MemberInfoResultClass {
		public String resultCode;
		public String resultMsg;
		/**
		 * chatPower, relationship, isFriend and isXxtRelation are kept as the raw strings from the
		 * JSON; nothing here turns them into booleans.
		 */
		public String chatPower;
		public String relationship;
		public String version;
		public String isFriend;
		public String isXxtRelation;
		public String memberAccountId;
		public BasicData basicData;
		public AppData appData;
		public BlogData blogData;
		public List<ChildData> childData;

		public String getResultCode() {
			return resultCode;
		}

		public String getResultMsg() {
			return resultMsg;
		}

		public String getIsFriend() {
			return isFriend;
		}

		/**
		 * BlogData and AppData have no fields, so Gson drops whatever the JSON holds under those
		 * keys and these getters return at most an empty object.
		 */
		public YBT_GetMemberInfoResult.BlogData getBlogData() {
			return blogData;
		}

		public YBT_GetMemberInfoResult.BasicData getBasicData() {
			return basicData;
		}

		public YBT_GetMemberInfoResult.AppData getAppData() {
			return appData;
		}

		public String getMemberAccountId() {
			return memberAccountId;
		}

		public String getVersion() {
			return version;
		}
	}

	public class BasicData {
		public String imageUrl;// String 头像地址
		public String nickName;// String 昵称
		public String userMobile;// String 用户手机
		public String userName;// String 用户名
		public String sex;
		/**
		 * A count sent as a string; parse it before doing arithmetic.
		 */
		public String childrenNum;// 宝宝数量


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

	public class BlogData {

	}

	public class AppData {

	}


	/**
	 * Each child's name, with the id and name of the child's unit.
	 */
	public class ChildData {

		public String childName;
		public String childUnitId;
		public String childUnitName;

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
