/*
 * Parses the registration reply with Gson into a Serializable struct, so RegisterStep4Activity can
 * receive it as an Intent extra. A parse exception yields a struct with resultCode -1 and a fixed
 * message instead, and _rc and content then stay null.
 */
package cn.evrovik.teacher.register.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 说明：短信注册 
 */
public class XXT_RegisterResponse extends HttpResult{
	//返回参数结构体
	public XXT_RegisterResponse_struct datas;
	
	public XXT_RegisterResponse(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);
		try{
			Gson gson=new Gson();
			datas=gson.fromJson(content, XXT_RegisterResponse_struct.class);
		}catch(Exception e){
			datas=new XXT_RegisterResponse_struct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}
	public static class XXT_RegisterResponse_struct implements Serializable{
		private static final long serialVersionUID = -7735291500783592310L;
		public int resultCode;//-1：JSON解析失败
		public String _rc;
		public String resultMsg;
		public String content;
	}
}
