/*
 * Push message whose Cmd body carries a command, a user type and account, user and web ids.
 */
package cn.evrovik.teacher.bean;

import java.io.Serializable;

public class PushNewUserBean extends BaseBean{

	private static final long serialVersionUID = 1277403601399433020L;
	
	/**
	 * Cmd is an inner class, so serializing it also writes the enclosing PushNewUserBean.
	 */
	public class Cmd implements Serializable{
		private static final long serialVersionUID = 1L;
		public String command;
		public String userType;
		
		public String accountId;//用户eid
		public String userXxtId;//用户ouid
		public String webId;//机构ouid
	}
	public Cmd cmd;
	public String createdate;
	public String pId;
	public String pushType;
	
}
