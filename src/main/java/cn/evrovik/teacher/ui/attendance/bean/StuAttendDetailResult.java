/*
 * Wraps a student attendance detail response. Its data holds two StuAttendDetail lists,
 * studetaillist and stuleavedetail, each with a getter and setter and each null until set.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import cn.evrovik.teacher.base.BaseEntity;

import java.util.List;

public class StuAttendDetailResult extends BaseEntity {
	
	private StuAttendDetailResultData data;

	public StuAttendDetailResultData getData() {
		return data;
	}

	public void setData(StuAttendDetailResultData data) {
		this.data = data;
	}

	/**
	 * An inner, non-static class, so each instance needs an enclosing StuAttendDetailResult.
	 */
	public class StuAttendDetailResultData{
		List<StuAttendDetail> studetaillist;
		List<StuAttendDetail> stuleavedetail;
		public List<StuAttendDetail> getStuleavedetail() {
			return stuleavedetail;
		}

		public void setStuleavedetail(List<StuAttendDetail> stuleavedetail) {
			this.stuleavedetail = stuleavedetail;
		}

		public List<StuAttendDetail> getStudetaillist() {
			return studetaillist;
		}

		public void setStudetaillist(List<StuAttendDetail> studetaillist) {
			this.studetaillist = studetaillist;
		}
		
	}

}
