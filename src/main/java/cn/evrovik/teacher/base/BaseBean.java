/*
 * Serializable root for the app's data beans.
 */
package cn.evrovik.teacher.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
