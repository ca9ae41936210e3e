/*
 * Records one approval on a feed message: who gave it, when, and the giver's identity type.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;

public class ClasszoneMsgApproval implements Serializable {
    private static final long serialVersionUID = -8683700942139084873L;

    public int zanId;
    public int qid;
    public int msgId;
    public String createdate;
    public int creatorId;
    public String personName;
    public int jxlxUserId;
    // 点赞人身份编号 （1:老师 2:学生 3:监护人）
    public int jxlxUserType;
    public int status;

	/**
	 * Matches on qid, creatorId and msgId only, so zanId, status and date are ignored; anything
	 * that is not an approval, including null, gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null) {
			if (o instanceof ClasszoneMsgApproval) {
				ClasszoneMsgApproval c = (ClasszoneMsgApproval) o;
				if (qid == c.qid && c.creatorId == creatorId && msgId == c.msgId) {
					return true;
				}
			} else {
				return super.equals(o);
			}
		}
		return false;
	}
}
