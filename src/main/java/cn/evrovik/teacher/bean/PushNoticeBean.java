package cn.evrovik.teacher.bean;

import java.io.Serializable;

/**
 * A notice push as parsed by Gson from the push payload in NoticeUtil.onReceiveNotice.
 */
public class PushNoticeBean implements Serializable {

	private int id;
	private int fromUid;
	private int pushType;
	private int msgType;
	private String title;
	private String noticeContent;

	public int getId() {
		return id;
	}
	public int getFromUid() {
		return fromUid;
	}
	public int getPushType() {
		return pushType;
	}
	public int getMsgType() {
		return msgType;
	}
	public String getTitle() {
		return title;
	}
	public String getNoticeContent() {
		return noticeContent;
	}
}
