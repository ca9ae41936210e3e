/*
 * Keeps one teacher's attendance as read-only fields with getters only. ybtId and name identify
 * the teacher, and both times stay strings, so no time parsing or formatting happens here.
 */
package cn.evrovik.teacher.ui.school.bean;

import java.io.Serializable;

/**
 * 管理端教师考勤：一位教师的日考勤（status、首末打卡时间）或自定义时段统计（打卡、请假次数）。
 * status：1 已打卡，2 请假，其它值不显示状态。
 */
public class ManagerTeacherAttend implements Serializable {

    private String ybtId;
    private String name;
    /**
     * An unset status reads 0, which falls among the values that show no status.
     */
    private int status;
    private String firstTime;
    private String lastTime;
    private int atndNum;
    private int leaveNum;

    public String getYbtId() {
        return ybtId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getAtndNum() {
        return atndNum;
    }

    public int getLeaveNum() {
        return leaveNum;
    }
}
