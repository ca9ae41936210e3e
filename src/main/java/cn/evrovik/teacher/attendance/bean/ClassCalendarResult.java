/*
 * Wraps a list of ClassCalendar entries in a BaseEntity result; the list stays null until
 * setDatelist is called.
 */
package cn.evrovik.teacher.attendance.bean;

import cn.evrovik.teacher.bean.BaseEntity;

import java.util.List;

public class ClassCalendarResult extends BaseEntity {
    List<ClassCalendar> datelist;

    public List<ClassCalendar> getDatelist() {
        return datelist;
    }

    public void setDatelist(List<ClassCalendar> datelist) {
        this.datelist = datelist;
    }
}
