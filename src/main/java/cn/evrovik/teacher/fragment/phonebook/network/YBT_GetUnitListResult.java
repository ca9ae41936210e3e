/*
 * Parses the unit-list reply with Gson into UNIT_RESULT, whose units list holds each unit's org
 * and unit ids and names, its version, and its teachers with contact details and their own
 * version. If parsing throws, units is a new UNIT_RESULT with resultCode -1 and a parse-failure
 * message.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetUnitListResult extends HttpResult {
    /**
     * Holds the whole reply, not just the list; the list itself is units.units.
     */
    public UNIT_RESULT units;
    public YBT_GetUnitListResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            units = gson.fromJson(content, UNIT_RESULT.class);
        } catch (Exception e) {
            units = new UNIT_RESULT();
            units.resultCode = -1;
            units.resultMsg = "JSON解析失败";
        }
    }

    public class UNIT_RESULT {
        public int resultCode;
        public String resultMsg;
        public String _rc;
        public List<School_unit> units;
    }public class School_unit {
        public String orgId;
        public String orgName;
        public String unitId;
        public String unitName;
        public List<Teacher> unitPersons;
        public int unitVersion;
    }public class Teacher {
        public String teacherAccountId;
        public String teacherId;
        public String teacherImageUrl;
        public String teacherName;
        public String teacherMob;
        public int teacherVersion;
    }
}
