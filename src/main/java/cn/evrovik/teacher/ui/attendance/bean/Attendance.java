/*
 * Pairs a createdate string with a STATUS string in public fields.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import java.io.Serializable;

public class Attendance implements Serializable{
	public String createdate;
	public String STATUS;
}
