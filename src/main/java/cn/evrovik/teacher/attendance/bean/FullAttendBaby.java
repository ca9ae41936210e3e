/*
 * Holds a student name and an integer xxt_unit_id for one entry of the list in
 * FullAttendBabyResult; an unset id reads as 0.
 */
package cn.evrovik.teacher.attendance.bean;

import java.io.Serializable;

public class FullAttendBaby implements Serializable {
    private String stuname;
    private int xxt_unit_id;

    public String getStuname() {
        return stuname;
    }

    public void setStuname(String stuname) {
        this.stuname = stuname;
    }

    public int getXxt_unit_id() {
        return xxt_unit_id;
    }

    public void setXxt_unit_id(int xxt_unit_id) {
        this.xxt_unit_id = xxt_unit_id;
    }
}
