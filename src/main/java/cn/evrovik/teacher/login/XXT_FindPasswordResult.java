package cn.evrovik.teacher.login;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Parses the response body with Gson into the inner message holder.
 */
public class XXT_FindPasswordResult extends HttpResult{

	
	public XXT_FindPasswordResult(int callid,Object tag,int statusCode,String result){
		super(callid,tag,statusCode,result);
		// A parse exception still leaves a holder with a fixed error message. Gson returns null
		// for empty content, though, so messageresult can still be null.
		try{
		Gson gson = new Gson();		
		messageresult =  gson.fromJson(result, XXT_FindPasswordResultClass.class);
		}catch(Exception e){
			messageresult =	new XXT_FindPasswordResultClass();
			messageresult.message = "系统出现异常！";
		}
	}
	public XXT_FindPasswordResultClass messageresult;
	public class XXT_FindPasswordResultClass implements Serializable{
		public String message;
	}
	
	
}
