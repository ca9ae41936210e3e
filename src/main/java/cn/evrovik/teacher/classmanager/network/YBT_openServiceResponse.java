/*
 * Parses the open-service reply with Gson into a struct that holds only the result fields; on a
 * parse exception datas becomes a struct with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 	打开应用服务, 并保存用户对接器连接信息
 */
@SuppressWarnings("serial")
public class YBT_openServiceResponse extends HttpResult {
	
	public YBT_openServiceResponse_struct datas;
	
	public YBT_openServiceResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try
		{
			Gson gson = new Gson();						
			// A null or empty body yields null here without an exception.
			datas = gson.fromJson(content, YBT_openServiceResponse_struct.class);
		}catch (Exception e) {
			datas = new YBT_openServiceResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class YBT_openServiceResponse_struct 
	{
		public String _rc;
		public int resultCode;
		public String resultMsg;		
	}

}
