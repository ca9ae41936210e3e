/*
 * Maps the class-list response onto nested classes with Gson: ClassList holds the result code,
 * message and a list of units, each ClassInfo unit carries its managing teacher plus lists of
 * StudentInfo and TeacherInfo, and each student has two sets of connector contact fields. On any
 * parse exception the constructor falls back to a ClassList with resultCode "-1", a fixed failure
 * message and units left null.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetClassListResult extends HttpResult {
    public ClassList classlist;


    public class ClassList{
        public String resultCode;	   //返回的标记
        public String resultMsg;	   //成功或失败后的返回提示
        public List<ClassInfo> units;
    }

    public class ClassInfo{
        public String unitId;
        public String unitName;
        public String orgId;
        public String orgName;
        public String managerTeacherId;
        public String managerTeacherName;
        public String managerTeacherMob;
        public String managerAccountId;
        public String managerImageUrl;
        public int unitVersion;
        /**
         * unitPersons holds students, not teachers; the teachers are in unitTeachers.
         */
        public List<StudentInfo> unitPersons;
        public List<TeacherInfo> unitTeachers;

    }

    public class StudentInfo{
        public String studentId;
        public String studentName;
        public int studentVersion;

        public String connectorId;
        public String connectorName;
        public String connectorAccountId;
        public String connectorMob;
        public String connectorImageUrl;
        public int connectorVersion;
        public String connectorFlag;

        /**
         * The connector2 fields repeat the connector fields for a second contact; any key missing
         * from the JSON leaves its String null or its int 0.
         */
        public String connector2Id;
        public String connector2Name;
        public String connector2AccountId;
        public String connector2Mob;
        public String connector2ImageUrl;
        public int connector2Version;
        public String connector2Flag;
    }

    public class TeacherInfo{
        public String teacherId;
        public String teacherAccountId;
        public String teacherName;
        public String teacherMob;
        public String teacherImageUrl;
        public int teacherVersion;
    }

    public YBT_GetClassListResult(int callid, Object tag, int statuscode,
                                  String data) {
        super(callid, tag, statuscode, data);
        try {
            //通过GSON解析服务器返回的JSON数据，并设置给类变量classlist
            Gson messageGson = new Gson();
            // Gson maps JSON keys to these field names exactly, as no annotations rename them, so
            // renaming a field breaks its mapping.
            classlist = messageGson.fromJson(data, ClassList.class);
        } catch (Exception e) {
            classlist = new ClassList();
            classlist.resultCode = "-1";
            classlist.resultMsg = "JSON解析失败";
        }


    }
}
