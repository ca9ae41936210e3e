/*
 * Parses a class-member reply body with Gson into a struct holding a student list, a count string
 * and the result code and message; if parsing throws, datas holds resultCode -1 instead.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classmanager.bean.ClassManagerStuList;

import com.google.gson.Gson;

import java.util.List;

/**
 * 	获取班级成员（学生名单）
 *
 *	描述:获取班级成员（即:获取学生名单）
 */
@SuppressWarnings("serial")
public class YBT_getClassMemberResponse extends HttpResult {
	
	public YBT_getClassMemberResponse_struct datas;
	
	public YBT_getClassMemberResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try
		{
			Gson gson = new Gson();						
			// A null or empty body makes Gson return null without throwing, so datas is then null
			// rather than the fallback.
			datas = gson.fromJson(content, YBT_getClassMemberResponse_struct.class);
		}catch (Exception e) {
			datas = new YBT_getClassMemberResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class YBT_getClassMemberResponse_struct 
	{
		private static final long serialVersionUID = 1L;
		public String xxtvalidstunum;
		public List<ClassManagerStuList> stulist;
		public String _rc;
		public int resultCode;
		public String resultMsg;		
	}

}
