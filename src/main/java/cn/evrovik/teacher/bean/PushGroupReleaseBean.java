/*
 * Push message whose Cmd body carries a command, a group id and the creating user's id and name.
 */
package cn.evrovik.teacher.bean;

public class PushGroupReleaseBean extends BaseBean{

	private static final long serialVersionUID = 1277403601399433020L;
	
	public class Cmd{
		public String command;
		public String createUserId;
		public String createUserName;
		public String groupId;//组id
		
	}
	public Cmd cmd;
	public String pId;
	public String pushType;
}
