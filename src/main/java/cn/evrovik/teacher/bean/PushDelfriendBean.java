/*
 * Push message whose Cmd body names the requesting account and a command.
 */
package cn.evrovik.teacher.bean;

public class PushDelfriendBean extends BaseBean{

	private static final long serialVersionUID = 1277403601399433020L;
	
	public Cmd cmd;
	public String createdate;
	public String pId;
	public String pushType;
	
	public class Cmd{
		public String command;
		public String requestAccountId;
		public String requestAccountName;
	}
}
