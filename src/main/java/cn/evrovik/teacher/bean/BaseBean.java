/*
 * Empty serializable type with a fixed serialVersionUID and no fields.
 */
package cn.evrovik.teacher.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

}
