/*
 * Data holder for one punch-in post: author and student fields, title and content, a member-count
 * note, a flag, a timestamp, IDs, attached files, likes and replies. Through MultiItemEntity,
 * getItemType maps the string msgType to one of four int constants, so a multi-type list adapter
 * can pick a layout for each post. Every other member only stores and returns its value, with no
 * checks or copying.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;
import cn.evrovik.teacher.bean.FileBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Punchin extends BaseBean implements MultiItemEntity {


    /**
     * Item-type codes returned by getItemType; 10 is the fallback for any msgType that is not
     * "text", "news" or "video".
     */
    public static final int MSG_PUNCHIN_TYPE_TEXT =1;
    public static final int MSG_PUNCHIN_TYPE_NEWS =2;
    public static final int MSG_PUNCHIN_TYPE_VIDEO =3;
    public static final int MSG_PUNCHIN_TYPE_OTHER =10;


    private String stuAvatar;
    private String personName;
    private String zanId;

    /*********************** 通用 ******************/
    private String title; //标题
    private String content;//内容
    private String stuName; //学生姓名
    private String note;  // "2/3",  班级成员打卡数
    private int msgFlag;// "msgFlag":0,消息标识（0:未确认；1:已确认；2:特殊关注）
    private long createdate;
    /**
     * Although "link" is listed, typeConverter has no case for it, so a link post reports item
     * type 10 (MSG_PUNCHIN_TYPE_OTHER).
     */
    private String msgType;//text:文本,news:图文,link:资讯,video:视频
    private String msgId;
    private String clockId;
    /*********************** 通用 ******************/

    private String avatarId; //头像标识UUID
    private String creatorId;//发帖人ID
    private String stuId;//学生ID

    /**
     * The list fields stay null until set, and their getters return the stored list itself, so
     * changes made through a returned list change this object.
     */
    private List<FileBean> fileList;//图片/视频列表

    private List<PunchinZan> zans;//赞列表

    private List<PunchinReplie> replies;//回复列表

    /**************** setter,getter*********************/
    public String getStuAvatar() {
        return stuAvatar;
    }

    public void setStuAvatar(String stuAvatar) {
        this.stuAvatar = stuAvatar;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getZanId() {
        return zanId;
    }

    public void setZanId(String zanId) {
        this.zanId = zanId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public int getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public List<FileBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileBean> fileList) {
        this.fileList = fileList;
    }

    public List<PunchinZan> getZans() {
        return zans;
    }

    public void setZans(List<PunchinZan> zans) {
        this.zans = zans;
    }

    public List<PunchinReplie> getReplies() {
        return replies;
    }

    public void setReplies(List<PunchinReplie> replies) {
        this.replies = replies;
    }

    /**************** setter,getter*********************/

    /**
     * 按 msgType 返回列表条目类型
     */
    @Override
    public int getItemType() {
        // Computed from msgType on each call, so a later setMsgType changes the reported item type
        // at once.
        return  typeConverter(msgType);
    }

    /**
     * Comparisons call equals on the literal, so a null msgType falls through to 10 instead of
     * throwing; matching is case-sensitive, so "Video" also yields 10. The initial 0 is always
     * overwritten, so 0 is never returned.
     */
    private int typeConverter(String typeStr){
        int typeInt = 0;
        if ("text".equals(typeStr)){
            typeInt = MSG_PUNCHIN_TYPE_TEXT;
        }else if ("news".equals(typeStr)){
            typeInt = MSG_PUNCHIN_TYPE_NEWS;
        }else if ("video".equals(typeStr)){
            typeInt = MSG_PUNCHIN_TYPE_VIDEO;
        }else {
            typeInt = MSG_PUNCHIN_TYPE_OTHER;
        }
        return typeInt;
    }
}
