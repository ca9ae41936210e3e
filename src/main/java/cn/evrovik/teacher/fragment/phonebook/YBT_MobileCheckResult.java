/*
 * Turns the mobile-check response body into a MobileCheck_struct with Gson; it holds a string
 * result code, a message and one Mobileinfo per checked number. Every flag in Mobileinfo is kept
 * as a string, so callers compare it against text such as "true" rather than a boolean, as
 * compareTo does for ybtFlag.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_MobileCheckResult extends HttpResult {
	/**
	 * 返回结果
	 */
	public MobileCheck_struct datas;

	public MobileCheck_struct getDatas() {
		return datas;
	}
	public void setDatas(MobileCheck_struct datas) {
		this.datas = datas;
	}

	public YBT_MobileCheckResult(int callId, Object tag, int httpStatusCode,
			String result) {
		super(callId, tag, httpStatusCode, result);
		// On a parse failure the struct gets resultCode "-1" as text, unlike the int code in the
		// invite list response. An empty body leaves datas null, since Gson returns null for it.
		try {
			Gson mGson=new Gson();
			this.datas=mGson.fromJson(result, MobileCheck_struct.class);
		} catch (Exception e) {
			this.datas=new MobileCheck_struct();
			this.datas.resultCode="-1";
			this.datas.resultMsg="JSON解析失败";
		}
	}

	public static class MobileCheck_struct {
		public String resultCode;
		public String resultMsg;
		public List<Mobileinfo> mobileInfo;

		public List<Mobileinfo> getMobileInfo() {
			return mobileInfo;
		}
		public void setMobileInfo(List<Mobileinfo> mobileInfo) {
			this.mobileInfo = mobileInfo;
		}
		public String getResultCode() {
			return resultCode;
		}
		public void setResultCode(String resultCode) {
			this.resultCode = resultCode;
		}
		public String getResultMsg() {
			return resultMsg;
		}
		public void setResultMsg(String resultMsg) {
			this.resultMsg = resultMsg;
		}
	}

	/**
	 * Each entry describes one checked number; Comparable lets a list of entries be sorted by
	 * ybtFlag alone.
	 */
	public static class Mobileinfo implements Comparable<Mobileinfo> {
		public String accountId;
		public String isFriend;
		public String mobile;
		public String name;
		public String xxtFlag;
		public String ybtFlag;
		public String inviteRequestId;

		public String getInviteRequestId() {
			return inviteRequestId;
		}

		public void setInviteRequestId(String inviteRequestId) {
			this.inviteRequestId = inviteRequestId;
		}

		public String getAccountId() {
			return accountId;
		}
		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}
		public String getXxtFlag() {
			return xxtFlag;
		}
		public void setXxtFlag(String xxtFlag) {
			this.xxtFlag = xxtFlag;
		}
		public String getYbtFlag() {
			return ybtFlag;
		}
		public void setYbtFlag(String ybtFlag) {
			this.ybtFlag = ybtFlag;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getIsFriend() {
			return isFriend;
		}
		public void setIsFriend(String isFriend) {
			this.isFriend = isFriend;
		}


		/**
		 * Returns 0 when both entries have the same ybtFlag state, else 1 when this entry's ybtFlag is "true" and -1 otherwise.
		 * ybtFlag must not be null, or equals throws NullPointerException.
		 */
		@Override
		public int compareTo(Mobileinfo another) {

			// An ascending sort with this ordering puts entries whose ybtFlag is "true" after the
			// rest. For example, flags [true, false, true] sort to [false, true, true], and
			// entries with equal flags keep their relative order because Collections.sort is
			// stable.
			boolean mine = this.ybtFlag.equals("true");
			if(mine == another.ybtFlag.equals("true"))
			{
				return 0;
			}
			if(mine)
			{
				return 1;
			}
			return -1;


		}
	}
}
