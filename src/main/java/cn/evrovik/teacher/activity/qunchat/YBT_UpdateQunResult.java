/*
 * Parses the reply to the group-update call into a RESULT in datas, with the status code, the
 * message and the group version number.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 群组更新接口返回类
 * 
 */
public class YBT_UpdateQunResult extends HttpResult{
	//---------------------------------------
	//		YBT_UpdateQunResult
	//构造方法
	//---------------------------------------
	public YBT_UpdateQunResult(int callid, Object tag, int statusCode,String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson=new Gson();
			// Malformed JSON ends in the catch with resultCode -1, a parse-failure message and
			// version left at 0. Null or empty content instead leaves datas null.
			datas=gson.fromJson(content, RESULT.class);
		} catch (Exception e) {
			datas=new RESULT();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}
	
	//---------------------------------------
	//				返回结果
	//---------------------------------------
	public RESULT datas;
	public class RESULT{
		//---------------------------------------
		//				请求失败
		//---------------------------------------
		public String _rc;
		
		public int resultCode;				//解析失败时为-1
		public String resultMsg;			//返回消息
		public int version;					//群版本号
	}
}
