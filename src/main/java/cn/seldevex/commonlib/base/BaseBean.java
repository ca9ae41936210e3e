/*
 * Empty serializable base so subclasses can travel as Serializable extras.
 */
package cn.seldevex.commonlib.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
