/*
 * Holds a user's type, account id, mobile, web id, password and check value.
 */
package cn.evrovik.teacher.bean;

public class UserBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public int UserType;
	public String account_id;
	public String mobile;
	public String Web_id;
	public String password;
	public int is_check;
}
