/*
 * Serializable pair of a creation time and a status, both strings.
 */
package cn.evrovik.teacher.attendance.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Attendance implements Serializable{

	public String createdate;// 创建时间

	public String STATUS;

}
