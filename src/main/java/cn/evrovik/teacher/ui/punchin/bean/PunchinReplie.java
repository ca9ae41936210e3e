/*
 * Holds one reply to a post: its own key, the post it belongs to, a parent reply for nested
 * replies, content, status, creator details and the name of the person replied to. Instances
 * appear in Punchin's replies list, and the class only stores and returns values, with no
 * validation.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 功能描述：消息回复实体类
 */
public class PunchinReplie extends BaseBean {

    private String replyId; //主键（UUID）
    private String msgId; //帖子ID
    private String qId ; //提问人主键
    private String parentId; //父节点主键（针对回复的回复要用）
    private String content; //内容
    /**
     * An int field defaults to 0, so a reply whose status was never set reads as a draft under the
     * codes listed here.
     */
    private int status;//状态（消息状态 0:草稿；1:已发表；2.隐藏）
    private String creatorId;//创建人
    private int jxlxUserType; //是否教学联系群用户（0不是，1是）
    private String personName; //回复人名字
    private long createdate; //创建时间
    private String toCreatorId;
    private String toPersonName;//被回复人名字




    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * The accessors keep the field's lowercase q (getqId, setqId), so any rename of qId should
     * keep the field and both accessors in step.
     */
    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getJxlxUserType() {
        return jxlxUserType;
    }

    public void setJxlxUserType(int jxlxUserType) {
        this.jxlxUserType = jxlxUserType;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getToCreatorId() {
        return toCreatorId;
    }

    public void setToCreatorId(String toCreatorId) {
        this.toCreatorId = toCreatorId;
    }

    public String getToPersonName() {
        return toPersonName;
    }

    public void setToPersonName(String toPersonName) {
        this.toPersonName = toPersonName;
    }
}
