/*
 * Holds one attendance or leave record as public string fields and orders records by createdate in
 * descending string order.
 */
package cn.evrovik.teacher.attendance.bean;

import java.io.Serializable;

public class AttendInfo implements Serializable,Comparable<AttendInfo>{
    public String leave_whys;
    public String leave_time;
    public String createdate;
    public String flag;
    public String stuname;
    public String relation_name;
    public String u_headportrait;
    public String card_picture;

    @Override
    public int compareTo(AttendInfo attendInfo) {
        // Negating String.compareTo puts larger createdate strings first: with "0815" against
        // "0930" the result is positive, so "0930" sorts earlier; a null createdate on either side
        // throws.
        return -createdate.compareTo(attendInfo.createdate);
    }
}
