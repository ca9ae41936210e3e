/*
 * Serializable record of one like on a post, with equals overridden so that likes match by circle,
 * post and creator.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;

public class ClasszoneMsgApproval implements Serializable {

	private static final long serialVersionUID = -8683700942139084873L;

	public int qId;// 圈子Id
	public int msgId;
	public int creatorId;
	public int zanId;// 点赞 ID
	public int jxlxUserId;
	public int jxlxUserType;
	public String createdate;
	public String personName;
	public int status;// 点赞状态 0：点赞，1：取消点赞

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (o instanceof ClasszoneMsgApproval) {
			ClasszoneMsgApproval app = (ClasszoneMsgApproval) o;
			// zanId and status are left out, so a like (status 0) and a later cancel (status 1) by
			// the same creator on the same post compare equal.
			return qId == app.qId && app.creatorId == creatorId && msgId == app.msgId;
		} else {
			return super.equals(o);
		}
	}
}
