/*
 * Holds one student with up to two linked contacts, a contact list and a selection flag; equality
 * and hashing rest on studentId alone.
 */
package cn.evrovik.teacher.bean;

import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生家长信息成员
 */
public class PhoneBookStuBean implements Serializable {

	private static final long serialVersionUID = -3377970622728237564L;

	/**
	 * studentId 类型 : String 描述 : 孩子ID
	 */
	public String studentId;

	/**
	 * student_name 类型 : String 描述 : 孩子姓名
	 */
	public String studentName;

	/**
	 * 关系1
	 */
	public PhoneBookItemBean lx1;

	/**
	 * 关系2
	 */
	public PhoneBookItemBean lx2;

	/**
	 * connectorList 类型 : List 描述 : 孩子联系人列表
	 */
	public List<PhoneBookItemBean> connectorList = new ArrayList<PhoneBookItemBean>();

	public int selectFlag;

	@Override
	public boolean equals(Object o) {
		// The argument is cast without a type check and studentId is read on both sides, so both
		// must be non-null and the argument must be a PhoneBookStuBean.
		PhoneBookStuBean bean = (PhoneBookStuBean) o;
		if (this.studentId.equals(bean.studentId)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return studentId != null ? studentId.hashCode() : 0;
	}

}
