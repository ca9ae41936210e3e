/*
 * Push message with timestamp, id, type and a Cmd body that carries an answer to a request.
 */
package cn.evrovik.teacher.bean;

public class PushAddfriendBackBean extends BaseBean{

	private static final long serialVersionUID = 1277403601399433020L;
	
	public Cmd cmd;
	public String createdate;
	public String pId;
	public String pushType;
	
	public class Cmd{
		public String answerAccountId;
		public String answerAccountName;
		public String answerContent;
		public String command;
		public String requestId;
		public String type;
	}
}
