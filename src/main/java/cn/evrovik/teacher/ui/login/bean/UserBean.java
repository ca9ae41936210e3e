/*
 * Serializable user record with ids, token, mobile, password and integer is_check and UserType
 * values.
 */
package cn.evrovik.teacher.ui.login.bean;

import cn.evrovik.teacher.base.BaseBean;

public class UserBean extends BaseBean {

	/**
	 * A fixed version id keeps saved instances readable while fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	public String Web_id;
	public String token;
	public String account_id;
	public String mobile;
	public String password;
	public int is_check;
	public int UserType;

}
