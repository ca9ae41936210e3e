/*
 * Subclass of BaseBean that adds only a serialization version id.
 */
package cn.evrovik.teacher.bean;

public class PhoneBookUnitItemBean extends BaseBean{

	private static final long serialVersionUID = 1L;
}
