/*
 * Carries the server fields of one feed message: author, counters, attached files, an optional
 * video, a weekly rank and, for the share type, a list of parsed share items. ClasszoneMessage
 * holds it as msg and reads its msgId for ordering and equality.
 */
package cn.evrovik.teacher.classzone.entity;

import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.util.ClasszoneMessageXmlHandler;

import java.io.Serializable;
import java.util.List;

public class ClasszoneMsgMessage implements Serializable {
    private static final long serialVersionUID = 5568923929830784877L;

    public int msgId;
    public int qid;
    public String createdate;
    public int creatorId;
    public String content;
    public int zanNum;
    public int viewNum;
    public int commentNum;
    public String personName;//这条说说的作者的名字
    public int jxlxUserType;
    public int jxlxUserId;
    public List<FileBean> files;
    public ClasszoneMsgVideo msgVideo;
    public String tempid;
    public CzWeekRank rank;
    public String MsgType;//MsgType消息类型：0,普通, 1:分享
    public List<ClasszoneMessageXmlHandler.ItemStruct> shares;//分享类型不为空，1条或多条
}
