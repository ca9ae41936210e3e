/*
 * Holds a list of per-student monthly entries, each keeping attendance days, leave days, student
 * id and name as strings.
 */
package cn.evrovik.teacher.attendance.bean;

import cn.evrovik.teacher.bean.BaseEntity;

import java.util.List;

public class StuAttendMonthResult extends BaseEntity {
    public List<StuAttendMonth> stuattendlist;

    /**
     * StuAttendMonth is an inner class, not a static one, so creating it directly needs an
     * enclosing StuAttendMonthResult instance.
     */
    public class StuAttendMonth {
        public String attend_days;
        public String leave_days;
        public String stu_id;
        public String stuname;
    }
}
