/*
 * PersonBean with school, class and grade strings added.
 */
package cn.evrovik.teacher.bean;

public class TeacherBean extends PersonBean{

	private static final long serialVersionUID = 1L;
	
	public String School;
	public String Class;
	public String Grade;
}
