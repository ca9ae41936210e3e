package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetQunMemberResult extends HttpResult {
	public QunMemberResultStruct datas;
	/**
	 * Cache for getManagerId; null, empty or "0" all count as not yet found.
	 */
	public String managerId;
	
	/**
	 * Expects datas, datas.data and memberDatas to be non-null and each scanned member to have
	 * isManager set.
	 */
	public String getManagerId() {
		// A cached id is reused only when it is non-null, non-empty and not "0".
		if((managerId != null) && (managerId.length()>0) && (!managerId.equals("0"))){
			return managerId;
		}
		
		// Scans in list order and stops at the first manager. For example, members A ("0"), B
		// ("1") and C ("1") give B's accountId, which is cached so the next call returns it
		// without scanning.
		for (int i=0;i<datas.data.memberDatas.size();i++) {
			if(datas.data.memberDatas.get(i).isManager.equals("1")) {
				managerId = datas.data.memberDatas.get(i).accountId;
				return managerId;
			}
		}
		// "0" is returned without being cached, so each later call scans again.
		return "0";
	}
	
	public YBT_GetQunMemberResult(int method, Object tag, int statusCode,
			String responseBody) {
		super(method, tag, statusCode, responseBody);
		try {
			Gson gson = new Gson();
			this.datas = gson.fromJson(responseBody,
					QunMemberResultStruct.class);
			
		} catch (Exception ex) {
			datas = new QunMemberResultStruct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class QunMemberResultStruct implements Serializable {
		private static final long serialVersionUID = -1601885327858457573L;
		public QunMemberResultStruct_data data = new QunMemberResultStruct_data();
		public int resultCode;
		public String resultMsg;
	}
	
	public static class QunMemberResultStruct_data implements Serializable {
		public int qunState;
		/**
		 * Starts as an empty list so a struct built by hand can be iterated without a null check.
		 */
		public List<memberstruct> memberDatas=new ArrayList<memberstruct>();
	}

	public static class memberstruct implements Serializable {
		private static final long serialVersionUID = -1621731628507248478L;
		/**
		 * Defaults to false when the body has no such field.
		 */
		public boolean checked = false;
		
		public String isActivate;// 是否激活
		public String version;// 群版本
		public String sex;// 性别 0：女，1：男
		public String accountId;
		public String imageUrl;// 用户头像图片链接地址
		public String nickName;
		public String isManager;// 是否为群管理员，0：否，1：是
		public String user_type;
		public String state; //是否在线 0：在线   1：离线   2：服务器正在重写缓存  -1：请求失败
		public String alias;//名字
		
		public String getState() {
			return state;
		}
		public void setState(String states) {
			this.state = states;
		}
	
		public String getIsActivate() {
			return isActivate;
		}
		public void setIsActivate(String isActivate) {
			this.isActivate = isActivate;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getAccountId() {
			return accountId;
		}
		public void setAccountId(String accountId) {
			this.accountId = accountId;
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
		public String getIsManager() {
			return isManager;
		}
		public void setIsManager(String isManager) {
			this.isManager = isManager;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String group_version) {
			this.version = group_version;
		}

	}
	


}
