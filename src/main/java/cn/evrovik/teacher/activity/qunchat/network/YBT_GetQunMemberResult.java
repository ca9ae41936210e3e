/*
 * Holds a group's member list, parsed from the response body with Gson into datas. Its memberDatas
 * list starts empty and holds one memberstruct per member. A parse exception yields a placeholder
 * struct with resultCode -1. getManagerId finds the manager's account id by scanning that list and
 * caches it in managerId.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取群成员返回实体类
 * 
 *
 */
public class YBT_GetQunMemberResult extends HttpResult{

	/**
	 * Not filled by parsing, because Gson writes into datas; only getManagerId or outside code
	 * sets it. Null, empty or "0" all count as unset.
	 */
	public String managerId;
	public QunMemberResultStruct datas;

	public YBT_GetQunMemberResult(int callid, Object tag, int statusCode,
								  String content) {
		super(callid, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, QunMemberResultStruct.class);

		} catch (Exception e) {
			datas = new QunMemberResultStruct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	/**
	 * Returns the cached id if one is set. Otherwise the first member whose isManager is "1" wins
	 * and is cached. Example: members A("0"), B("1"), C("1") give B's accountId, and later calls
	 * return it without scanning.
	 */
	public String getManagerId() {
		if (managerId == null || managerId.length() <= 0 || managerId.equals("0")) {
			for (int i = 0; i < datas.memberDatas.size(); i++) {
				// Comparing from the literal keeps a null isManager from throwing.
				if ("1".equals(datas.memberDatas.get(i).isManager)) {
					managerId = datas.memberDatas.get(i).accountId;
					return managerId;
				}
			}
			// When no manager is found it returns "0" without caching, so the next call scans
			// again.
			return "0";
		} else {
			return managerId;
		}
	}

	public static class QunMemberResultStruct implements Serializable {
		private static final long serialVersionUID = -1601885327858457573L;
		public String _rc;
		public int resultCode; // 结果码
		public String resultMsg; // 结果信息
		public List<memberstruct> memberDatas = new ArrayList<memberstruct>();

		public List<memberstruct> getMemberDatas() {
			return memberDatas;
		}
	}


	public static class memberstruct implements Serializable {
		private static final long serialVersionUID = -1621731628507248478L;
		public String accountId;
		public String alias;
		public String nickName;
		public String isActivate;
		public String sex;
		public String state;
		public String user_type;
		public String isManager;
		public String imageUrl;
		public String version;
		public boolean checked = false;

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
