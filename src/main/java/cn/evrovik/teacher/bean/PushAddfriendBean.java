/*
 * Push message with timestamp, id, type and a Cmd body that carries a request from an account.
 */
package cn.evrovik.teacher.bean;

public class PushAddfriendBean extends BaseBean{

	private static final long serialVersionUID = 1277403601399433020L;
	
	public Cmd cmd;
	public String createdate;
	public String pId;
	public String pushType;
	
	public class Cmd{
		public String command;
		public String requestAccountId;
		public String requestAccountName;
		public String requestContent;
		public String requestId;
	}
}
