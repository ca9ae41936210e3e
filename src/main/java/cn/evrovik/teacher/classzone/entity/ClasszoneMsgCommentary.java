/*
 * Holds one reply on a feed message, including its parent reply and the person it answers, and
 * defines how replies match and sort.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;

public class ClasszoneMsgCommentary implements Serializable,Comparable<ClasszoneMsgCommentary> {
    private static final long serialVersionUID = -1802737699909838910L;

	public int replyId;
	public int qid;
	public int msgId;
	public String content;
	public int parentId;
	public String createdate;
	public int creatorId;
	public String personName;//创建人姓名
	public int jxlxUserId;
	public int jxlxUserType;//返回参数解析, 回复人身份 1:老师; 2:学生; 3:监护人
    public long localId;
	public String toPersonName;
	public int toCreatorId;

	/**
	 * Matches on content, qid, localId and msgId while ignoring replyId and creator; content must
	 * be non-null on this object, or a NullPointerException follows.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null) {
			if (o instanceof ClasszoneMsgCommentary) {
				ClasszoneMsgCommentary c = (ClasszoneMsgCommentary) o;
				if (content.equals(c.content) && qid == c.qid && c.localId == localId && msgId == c.msgId) {
					return true;
				}
			} else {
				return super.equals(o);
			}
		}
		return false;
	}

	/**
	 * Sorts ascending by replyId, so lower ids come first.
	 */
	@Override
	public int compareTo(ClasszoneMsgCommentary yCommentary) {
		return Integer.valueOf(replyId).compareTo(Integer.valueOf(yCommentary.replyId));
	}
}
