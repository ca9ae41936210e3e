/*
 * Holds the monthly attendance report as a public list of StuAttendMonth rows, each with a name,
 * ids, and attend and leave day counts kept as strings.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import cn.evrovik.teacher.base.BaseEntity;

import java.util.List;

/** 学生考勤月报-考勤 */
public class StuAttendMonthResult extends BaseEntity {
	public List<StuAttendMonth> data;
	
	public class StuAttendMonth{
		public String stuname;
		public String stu_id;
		public String xxt_unit_id;
		/**出勤天数*/
		public String attend_days;
		/**请假天数*/
		public String leave_days;
		
	}
	
}
