/*
 * Push message whose Cmd body carries a command, a group id, the group's new name and a version.
 */
package cn.evrovik.teacher.bean;

public class PushgroupDataUpdateBean extends BaseBean{

	private static final long serialVersionUID = 1277403601399433020L;
	
	public class Cmd{
		public String command;
		public String groupId;
		public String groupNewName;
		public String groupVersion;
	}
	public Cmd cmd;
	public String pId;
	public String pushType;
}
