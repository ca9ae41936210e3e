/*
 * Stores a ClassCalendar list in the field named data on top of BaseEntity; getDatelist and
 * setDatelist read and write it.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import cn.evrovik.teacher.base.BaseEntity;

import java.util.List;

public class ClassCalendarResult extends BaseEntity {
	List<ClassCalendar> data;

	public List<ClassCalendar> getDatelist() {
		return data;
	}

	public void setDatelist(List<ClassCalendar> data) {
		this.data = data;
	}
	
}
