/*
 * Parses the unit-list response with Gson into UNIT_RESULT, a result code and message plus a list
 * of School_unit entries whose unitPersons hold Teacher records; a parse exception yields
 * resultCode "-1", a fixed failure message and a null units list.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetUnitListResult extends HttpResult{
	
	/**
	 * The outer field units and UNIT_RESULT.units share a name, so the list is reached as
	 * units.units.
	 */
	public UNIT_RESULT units;
	
	public YBT_GetUnitListResult(int callid, Object tag, int statuscode,String data) {
	    super(callid, tag, statuscode, data);
	    try {
			//通过GSON解析服务器返回的JSON数据，并设置给类变量units
			Gson messageGson = new Gson();
			units = messageGson.fromJson(data, UNIT_RESULT.class);
			
		} catch (Exception e) {
			units = new UNIT_RESULT();
			units.resultCode = "-1";
			units.resultMsg = "JSON解析失败";
		}
	}



	public class UNIT_RESULT{
		public String resultCode;	   //返回的标记
		public String resultMsg;	   //成功或失败后的返回提示
		public List<School_unit> units;
	}
	
	public class School_unit{
		public String unitId;
		public String unitName;
		public String orgId;           //组织Id
		public String orgName;       //组织名
		public int unitVersion;
		public List<Teacher> unitPersons;
	}
	
	public class Teacher{
		public String teacherId;         //老师ID
		public String teacherName;     //老师名
		public String teacherMob;
		public String teacherAccountId;
		public String teacherImageUrl;
		public int teacherVersion;         //老师版本号
	}
}
