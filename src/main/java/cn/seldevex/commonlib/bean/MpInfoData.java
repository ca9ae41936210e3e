/*
 * Empty subclass of BaseBean that adds no fields or methods.
 */
package cn.seldevex.commonlib.bean;

import cn.seldevex.commonlib.base.BaseBean;

public class MpInfoData extends BaseBean {

}
