/*
 * Serializable reply to a post, including whom it answers through toCreatorId and toPersonName;
 * replies are equal by replyId and sort by replyId ascending.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;

public class ClasszoneMsgCommentary implements Serializable, Comparable<ClasszoneMsgCommentary> {

	private static final long serialVersionUID = -1802737699909838910L;

	public int qId;// 圈子Id
	public int msgId;
	public int creatorId;
	public int jxlxUserId;
	public int jxlxUserType;
	public String createdate;
	public String personName;
	public int parentId;
	public int replyId;
	public String content;

	public int toCreatorId;
	public String toPersonName;


	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (o instanceof ClasszoneMsgCommentary) {
			ClasszoneMsgCommentary comm = (ClasszoneMsgCommentary) o;
			// Only replyId decides equality, so two objects with the same replyId but different
			// content count as one reply.
			return replyId == comm.replyId;
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int compareTo(ClasszoneMsgCommentary other) {
		// Boxing lets Integer.compareTo order the ids without subtraction overflow; replyId 3
		// against 7 gives a negative result, putting 3 first.
		Integer id1 =  replyId;
		Integer id2 =  other.replyId;
		return id1.compareTo(id2);
	}
}
