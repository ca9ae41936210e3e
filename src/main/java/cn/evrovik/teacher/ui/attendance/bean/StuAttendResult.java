/*
 * Wraps a student attendance response. The public data field holds the attendnum and unattendnum
 * counts, which default to 0, and a stulist of StuAttend entries that stays null until set.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import cn.evrovik.teacher.base.BaseEntity;

import java.util.List;

public class StuAttendResult extends BaseEntity{
	
	
	public StuAttendResultData data;
	public class StuAttendResultData{
		private int attendnum;
		private int unattendnum;
		private List<StuAttend> stulist;
		public int getAttendnum() {
			return attendnum;
		}
		public void setAttendnum(int attendnum) {
			this.attendnum = attendnum;
		}
		public int getUnattendnum() {
			return unattendnum;
		}
		public void setUnattendnum(int unattendnum) {
			this.unattendnum = unattendnum;
		}
		public List<StuAttend> getStulist() {
			return stulist;
		}
		public void setStulist(List<StuAttend> stulist) {
			this.stulist = stulist;
		}
		

	}

}
