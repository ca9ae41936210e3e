/*
 * Parses the friend-list response into FriendResult with Gson, falling back on a parse exception
 * to resultCode -1, _rc "fail" and a fixed failure message, with friendDatas null.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetFriendListResult extends HttpResult{
	
	public  FriendResult data;
	
	public YBT_GetFriendListResult(int callid, Object tag, int statuscode,String data) {
	    super(callid, tag, statuscode, data);
	    try {
			Gson messageGson = new Gson();
			this.data = messageGson.fromJson(data, FriendResult.class);
		}catch (Exception e)
		{
			this.data = new FriendResult();
			this.data.resultCode = -1;
			this.data._rc = "fail";
			this.data.resultMsg = "JSON解析失败";
		}
	}

	/**
	 * FriendResult and Friend fields have no access modifier, so only code in this package can
	 * read them.
	 */
	public static class FriendResult {
		String _rc;
		int resultCode;//验证标识
		String resultMsg;//验证信息
		List<Friend> friendDatas;
	}

	public static class Friend {
		String friendAccountId;//用户id
		String friendImageUrl;
		String friendNickName;//昵称
		int version;
		int sex;//性别
	}
}
