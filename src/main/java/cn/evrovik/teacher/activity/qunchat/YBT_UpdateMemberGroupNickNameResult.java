/*
 * Parses the reply to the group-nickname call into a ResultStruct kept in datas, with an int
 * resultCode and a message.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * <pre>
 * 设置群昵称接口返回类
 * </pre>
 */
public class YBT_UpdateMemberGroupNickNameResult extends HttpResult {

	public YBT_UpdateMemberGroupNickNameResult(int callid, Object tag,
			int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson=new Gson();
			// Malformed JSON goes to the catch, which sets resultCode -1 and a parse-failure
			// message. Null or empty content makes Gson return null, so datas is then null.
			datas=gson.fromJson(content, ResultStruct.class);
		} catch (Exception e) {
			datas=new ResultStruct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}

	//---------------------------------------
	//				返回结果
	//---------------------------------------
	public ResultStruct datas;
	public class ResultStruct{
		//---------------------------------------
		//				请求失败
		//---------------------------------------
		public String _rc;
		//---------------------------------------
		//				请求成功
		//---------------------------------------
		public int resultCode;
		public String resultMsg;
	}
}
