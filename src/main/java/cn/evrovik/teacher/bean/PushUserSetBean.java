/*
 * Push message whose Cmd body carries a command and an account id.
 */
package cn.evrovik.teacher.bean;

public class PushUserSetBean extends BaseBean{

	private static final long serialVersionUID = 1277403601399433020L;
	
	public class Cmd{
		public String accountId;
		public String command;
	}
	public Cmd cmd;
	public String pId;
	public String pushType;
}
