/*
 * Groups a notice's addressing, subscription, creation time, message type and content as strings.
 */
package cn.evrovik.teacher.activity.notice;

public class NoticeBean {

	private String ToUserName;
	
	private String FromUserName;
	
	private String Subscription;
	
	/**
	 * 创建时间
	 */
	private String CreateTime;
	
	private String MsgType;
	
	private String Content;
}
