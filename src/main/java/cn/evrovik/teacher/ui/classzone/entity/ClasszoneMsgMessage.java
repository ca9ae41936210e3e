/*
 * Serializable body of a circle post: author, text, view, comment and like counts, attached files,
 * share items in ClasszoneMessageXmlHandler form, an optional video and an optional weekly rank.
 */
package cn.evrovik.teacher.ui.classzone.entity;

import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;

import java.io.Serializable;
import java.util.List;

public class ClasszoneMsgMessage implements Serializable {

	private static final long serialVersionUID = 5568923929830784877L;

	public int qId;// 圈子Id
	/**
	 * ClasszoneMessage sorts, compares and hashes by this id when the post has no tempid.
	 */
	public int msgId;
	public int creatorId;
	public int jxlxUserId;
	public int jxlxUserType;
	public String createdate;
	public String personName;
	public String content;
	public int qid;

	public String MsgType;

	public int viewNum;
	public int commentNum;
	public int zanNum;


	/**
	 * ClasszoneMessage.getItemType reads this lower-case field, not MsgType; "video" here yields
	 * MSG_TYPE_VIDEO.
	 */
	public String msgType;

	public List<FileBean> files;
	public List<ClasszoneMessageXmlHandler.ItemStruct> shares;
	public ClasszoneMsgVideo msgVideo;
	public String tempid;

	public CzWeekRank rank;
}
