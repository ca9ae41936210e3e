/*
 * Turns the body of a successful member-removal call into a DelResultStruct by Gson and keeps it
 * in the public datas field.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

/**
 * 群组删除群成员接口返回类
 * 
 */
public class YBT_DelQunMemberResult extends HttpResult{
	//---------------------------------------
	//		YBT_DelQunMemberResult
	//构造方法
	//---------------------------------------
	public YBT_DelQunMemberResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson=new Gson();
			// Malformed JSON throws and lands in the catch. For null or empty content Gson returns
			// null instead of throwing, so datas is then null.
			datas=gson.fromJson(content, DelResultStruct.class);
		} catch (Exception e) {
			// On a parse failure, datas gets resultCode -1 and a parse-failure message, so callers
			// can test resultCode rather than catch.
			datas=new DelResultStruct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}

	//---------------------------------------
	//				返回结果
	//---------------------------------------
	public DelResultStruct datas;
	public class DelResultStruct{
		//---------------------------------------
		//				请求失败
		//---------------------------------------
		public String _rc;
		
		public String memberCount;//成功被删除的群成员数量
		public int resultCode;//解析失败时为-1
		public String resultMsg;
		public int version;
	}
}
