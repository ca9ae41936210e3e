/*
 * Pairs two contact items with a student id.
 */
package cn.evrovik.teacher.bean;

import java.io.Serializable;

/**
 * 家长对象(包含家长和学生的信息)
 * 
 */
public class PhoneBookJZBean implements Serializable {

	private static final long serialVersionUID = -3377970622728237564L;
	
	public PhoneBookItemBean lx1;
	public PhoneBookItemBean lx2;
	
	public String studentId;

	@Override
	public boolean equals(Object o){
		if (!(o instanceof PhoneBookJZBean)) {
			return false;
		}
		PhoneBookJZBean item = (PhoneBookJZBean)o;
		// Only studentId is compared, so two beans with different lx1 and lx2 but the same id, or
		// both null ids, are equal.
		return studentId == null ? item.studentId == null : studentId.equals(item.studentId);
	}

	@Override
	public int hashCode(){
		return studentId == null ? 0 : studentId.hashCode();
	}
}
