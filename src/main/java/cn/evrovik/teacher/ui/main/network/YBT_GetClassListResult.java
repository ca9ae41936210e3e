/*
 * Parses the class list reply into ClassList, whose data holds one ClassInfo per class. Each
 * ClassInfo nests its students with their connectors, its teachers and the manager teacher's
 * fields. A Gson exception is replaced by a ClassList with resultCode -1 and a parse-failure
 * message.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetClassListResult extends HttpResult
{

	public class ClassList extends BaseEntity
	{
		/**
		 * The fallback ClassList built in the constructor starts with this empty list.
		 */
		public List<ClassInfo> data = new ArrayList<ClassInfo>();
	}
	
	public class ClassInfo
	{
		public String orgId;
		public String orgName;
		public String unitId;
		public String unitName;
		/**
		 * unitPersons and unitTeachers have no default and stay null when the reply omits them.
		 */
		public List<StudentInfo> unitPersons;
		public String managerTeacherId;
		public String managerTeacherName;
		public String managerTeacherMob;
		public String managerImageUrl;
		public String managerAccountId;
		public List<TeacherInfo> unitTeachers;
	}
	
	public class StudentInfo
	{
		public String studentId;
		public String studentName;
		public List<Connector> connectors;
	}
	
	public class Connector
	{
		public String connectorId;
		public String connectorName;
		public String connectorMobile;
		public String relationship;
		public String relationName;
		public String relationno;
		public String connectorImageUrl;
		public String connectorAccountId;
		public String connectorFlag;
	}
	
	public class TeacherInfo
	{
		public String teacherId;
		public String teacherName;
		public String teacherImageUrl;
		public String teacherAccountId;
	}
	
	/**
	 * @description:班级列表 Json实体类
	 */
	public ClassList classlist;
	
	/**
	 * @param method
	 * @param statusCode
	 * @param rawResponse
	 */
	public YBT_GetClassListResult(int method, Object tag, int statusCode, String rawResponse)
	{
		super(method, tag, statusCode, rawResponse);
		Gson gson = new Gson();
		try
		{
			// A null or empty body yields null from Gson rather than an exception, so classlist
			// may be null.
			classlist = gson.fromJson(rawResponse, ClassList.class);
		}
		catch (Exception e)
		{
			classlist = new ClassList();
			classlist.resultCode = -1;
			classlist.resultMsg = "JSON解析失败";
		}
	}

}
