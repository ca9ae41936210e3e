/*
 * Push message with timestamp, id, type, title and content.
 */
package cn.evrovik.teacher.bean;

public class PushFirstParentsBean extends BaseBean{

	private static final long serialVersionUID = 4969376266560003834L;
	
	public String createdate;
	public String pId;
	public String pushType;
	public String title;
	public String pContent;
}
