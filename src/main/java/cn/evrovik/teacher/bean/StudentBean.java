/*
 * PersonBean subclass that adds only a serialization version id.
 */
package cn.evrovik.teacher.bean;

public class StudentBean extends PersonBean{

	private static final long serialVersionUID = 1L;
}
