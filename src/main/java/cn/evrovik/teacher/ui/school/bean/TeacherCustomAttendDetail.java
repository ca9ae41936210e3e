/*
 * Groups one day's teacher attendance entries with that day's week number and display date, all
 * read through getters only.
 */
package cn.evrovik.teacher.ui.school.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 园长端教师自定义考勤界面
 */
public class TeacherCustomAttendDetail {

    /**
     * weekNo : 2
     * date : 2016-10-24(周一)
     * atndInfo : [{"name":"","u_headportrait":"","type":1,"content":"","createdate":"17:16"},{"name":"","u_headportrait":"","type":4,"content":"","createdate":"17:16"}]
     */

    private String weekNo;
    private String date;
    /**
     * Starts as an empty list, so getAtndInfo returns a list rather than null when no entries were
     * filled in.
     */
    private List<ManagerTchAttendDetail> atndInfo = new ArrayList<>();

    public String getWeekNo(){return weekNo;}

    public String getDate(){return date;}

    public List<ManagerTchAttendDetail> getAtndInfo() {
        return atndInfo;
    }
}
