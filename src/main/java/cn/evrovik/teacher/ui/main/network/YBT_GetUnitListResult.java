/*
 * Parses the unit list reply into UNIT_RESULT, whose data holds one School_unit per entry, each
 * with its Teacher list and version numbers. On a Gson exception, units becomes a UNIT_RESULT with
 * resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.util.List;

/**
 * @description:学校信息 Json实体类
 */

public class YBT_GetUnitListResult extends HttpResult {
	
	public class UNIT_RESULT extends BaseEntity {
		public List<School_unit> data;
	}

	public class School_unit {
		public String unitId;
		public String unitName;
		public String orgId;
		public String orgName;
		public List<Teacher> unitPersons;
		/**
		 * unitVersion and teacherVersion are ints, so they read as 0 when the reply omits them.
		 */
		public int unitVersion;
	}
	
	public class Teacher {
		public String teacherId;
		public String teacherName;
		public String teacherImageUrl;
		public String teacherAccountId;
		public int teacherVersion;
		public String teacherMob;
	}
	
	public UNIT_RESULT units;

	/**
	 * @param method
	 * @param statusCode
	 * @param rawResponse
	 */
	public YBT_GetUnitListResult(int method, Object tag, int statusCode, String rawResponse)
	{
		super(method, tag, statusCode, rawResponse);
		Gson gson = new Gson();
		try
		{
			// A null or empty body makes Gson return null without throwing, so units can be null.
			units = gson.fromJson(rawResponse, UNIT_RESULT.class);
		}
		catch (Exception e)
		{
			units = new UNIT_RESULT();
			units.resultCode = -1;
			units.resultMsg = "JSON解析失败";
		}
	}
}
