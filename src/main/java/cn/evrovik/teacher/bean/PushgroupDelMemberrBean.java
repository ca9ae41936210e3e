/*
 * Push message whose Cmd body names a group, the member who acted, the resulting member count and
 * the affected members.
 */
package cn.evrovik.teacher.bean;

import java.util.List;

public class PushgroupDelMemberrBean extends BaseBean{

	private static final long serialVersionUID = 1277403601399433020L;
	
	public class Memberdata{
		public String memberAccountId;//被操作人id
		public String memberNickName;//被操作人名称
	}
	
	public class Cmd{
		public String command;
		
		public String groupId;// 组id
		public String type;
		
		public String excutePersonName;// 操作人名称
		public String memberCount;// 操作后组群人员总数
		public String executeAccountId;// 操作人id

		/**
		 * One entry per affected member; each Memberdata is an inner class and needs an enclosing
		 * bean.
		 */
		public List<Memberdata> memberdata;
	}
	public Cmd cmd;
	
	public String createdate;
	public String pId;
	public String pushType;
}
