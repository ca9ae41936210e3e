/*
 * Turns the class-list reply into a struct with result code, message and a list of headmaster
 * entries, each with class, area, campus and teacher fields plus a local selection flag. If Gson
 * throws, the struct instead has resultCode -1, a parse-failure message and a null headmasterList.
 */
package cn.evrovik.teacher.register;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class XXT_GetClassListByTeacherNumResponse extends HttpResult
{
	public XXT_GetClassListByTeacherNumResponse_struct datas;

	public XXT_GetClassListByTeacherNumResponse(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, XXT_GetClassListByTeacherNumResponse_struct.class);
		}
		catch (Exception e) {
			datas = new XXT_GetClassListByTeacherNumResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public static class XXT_GetClassListByTeacherNumResponse_struct implements Serializable
	{
		/**
		 * The fixed ID keeps the serialized form of this struct compatible across builds.
		 */
		private static final long serialVersionUID = 6158937365101410271L;
		public int resultCode;
		public String resultMsg;
		public String _rc;
		public ArrayList<HeadmasterList> headmasterList;
		public String content;
	}
	
	public static class HeadmasterList implements Serializable
	{
		private static final long serialVersionUID = -6184077417975932799L;
		public String orgid;					//班主任编号
		public String orgname;					//班主任姓名
		public String unitid;					//班编号
		public String unitname;				//班级名称
		public String area;						//区域
		public String sub_area;				//分校名称
		public String mobile;					//班主任手机号码
		
		public String teaname;				//教师名称
		
		/**
		 * Starts false because Gson uses the implicit no-arg constructor, so field initializers
		 * run and entries whose JSON lacks this key stay unchecked.
		 */
		public boolean isChecked=false;
	}
	
}
