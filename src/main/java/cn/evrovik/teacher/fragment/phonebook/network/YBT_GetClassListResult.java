/*
 * Turns the JSON body of the class-list reply into a tree of plain objects: each class unit
 * carries its manager's details, its students with their contact people, and its teachers. The
 * constructor passes the raw call values to HttpResult, then fills classlist with Gson. If parsing
 * throws, classlist is a new ClassList with resultCode -1 and a fixed parse-failure message, so
 * callers check resultCode rather than catching.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetClassListResult extends HttpResult {
    public ClassList classlist;

    public YBT_GetClassListResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try{
        Gson gson = new Gson();

		// Gson returns null without throwing when content is empty, so classlist can still be null
		// after this line.
		classlist = gson.fromJson(content, ClassList.class);}catch (Exception e){
			classlist = new ClassList();
			classlist.resultCode = -1;
			classlist.resultMsg = "JSON解析失败";
		}
    }
    public class ClassList {
        public String _rc;
        /**
         * Starts as an empty list, so the parse-failure ClassList still has a units list to
         * iterate.
         */
        public List<ClassInfo> units =new ArrayList<ClassInfo>();
        public int resultCode;
        public String resultMsg;

    }public class ClassInfo {

        public String managerAccountId;
        public String managerImageUrl;
        public String managerTeacherId;
        public String managerTeacherMob;
        public String managerTeacherName;
        public String orgId;
        public String orgName;
        public String unitId;
        public String unitName;
        public List<StudentInfo> unitPersons;
        public List<TeacherInfo> unitTeachers;

    }

    public class StudentInfo{
        public String studentId;
        public String studentName;
        public List<Connector> connectors;
    }
    public class Connector {
        public String connectorAccountId;
        public String connectorFlag;
        public String connectorId;
        public String connectorImageUrl;
        public String connectorMob;
        public String connectorName;
        public String relationname;
        public String relationno;
        public String relationship;
    }
    public class TeacherInfo {
        public String teacherAccountId;
        public String teacherId;
        public String teacherImageUrl;
        public String teacherName;
    }
}
