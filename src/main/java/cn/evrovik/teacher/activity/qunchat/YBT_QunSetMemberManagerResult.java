/*
 * Parses the reply to the set-manager call into an AddFriendResultClass, held in messageresult and
 * exposed by getMessageresult.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 
 * 群组设置群成员为管理员请求返回类
 *
 */
public class YBT_QunSetMemberManagerResult extends HttpResult{
	//---------------------------------------
	//		YBT_QunSetMemberManagerResult
	//构造方法
	//---------------------------------------
	public YBT_QunSetMemberManagerResult(int callid, Object tag, int statusCode,String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson=new Gson();
			messageresult=gson.fromJson(content, AddFriendResultClass.class);
		} catch (Exception e) {
			messageresult=new AddFriendResultClass();
			// Here resultCode is a String, so a parse failure is marked by the text "-1" and
			// callers must compare strings, not ints. Null or empty content leaves messageresult
			// null.
			messageresult.resultCode="-1";
			messageresult.resultMsg="JSON解析失败";
		}
	}
	
	public AddFriendResultClass messageresult;
	/**
	 * 获取设置管理员请求返回数据
	 */
	public AddFriendResultClass getMessageresult() {
		return messageresult;
	}
	
	/**
	 * 设置管理员后返回数据类型
	 */
	public class AddFriendResultClass{
		public String resultCode; //请求返回状态码
		public String resultMsg;  //请求返回信息
	}
}
