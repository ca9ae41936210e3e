/*
 * Serializable record for one student, with id, name and an int xxtconnum, plus sortLetters, which
 * only its getter and setter touch.
 */
package cn.evrovik.teacher.classmanager.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ClassManagerStuList implements Serializable{
	public String stuid;
	public String stuname;
	public int xxtconnum;

	public ClassManagerStuList() {
		super();
	}
	public String sortLetters; // 显示数据拼音的首字母
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
