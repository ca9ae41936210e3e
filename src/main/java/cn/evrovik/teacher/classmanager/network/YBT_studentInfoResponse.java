/*
 * Parses the student-info reply with Gson into a struct whose conlist holds the connection entries
 * alongside the result code and message; a parse exception yields a struct with resultCode -1
 * instead.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classmanager.bean.ClassManagerConnector;

import com.google.gson.Gson;

import java.util.List;

/**
 * 	获取学生对接器连接信息
 */
@SuppressWarnings("serial")
public class YBT_studentInfoResponse extends HttpResult {
	
	public YBT_studentInfoResponse_struct datas;
	
	public YBT_studentInfoResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try
		{
			Gson gson = new Gson();						
			// conlist stays null when the body has no conlist key, so callers see null rather than
			// an empty list.
			datas = gson.fromJson(content, YBT_studentInfoResponse_struct.class);
		}catch (Exception e) {
			datas = new YBT_studentInfoResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class YBT_studentInfoResponse_struct 
	{
		public String _rc;
		public int resultCode;
		public String resultMsg;
		public List<ClassManagerConnector> conlist;
				
	}

}
