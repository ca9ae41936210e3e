/*
 * Parses a student calendar reply with Gson into the nested YBT_AttendanceDatas. That holder
 * carries the result code and message, a list of Attendance dates, and per-student attendance and
 * leave day counts kept as strings.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.attendance.bean.Attendance;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_AttndCalendarResult extends HttpResult {
    public YBT_AttendanceDatas datas;
    public YBT_AttndCalendarResult(int callid, Object tag, int statusCode,
                                   String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,YBT_AttendanceDatas.class);
        } catch (Exception e) {
            // If parsing throws, datas is a fresh holder with resultCode -1, a parse-failed
            // message and the three lists left empty.
            datas = new YBT_AttendanceDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
    public class YBT_AttendanceDatas implements Serializable
    {
        public int resultCode;
        public String resultMsg;
        public String rc;
        public List<Attendance> datelist = new ArrayList<>();
        public List<AttendanNum> stuattendlist = new ArrayList<>();//某个孩子，每月份出勤天数
        public List<LeaveNum> stuleavelist = new ArrayList<>();//某个孩子，每月份请假的天数
    }

    /**
     * Attendance day count for one student, keyed by stu_id and held as a string.
     */
    public class AttendanNum
    {
        public String stu_id;
        public String attend_days;
    }

    /**
     *某个孩子，每月份请假的天数
     */
    public class LeaveNum
        {
            public String stu_id;
            public String leave_days;
    }
}
