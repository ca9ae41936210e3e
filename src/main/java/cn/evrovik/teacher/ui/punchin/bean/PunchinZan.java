/*
 * Holds one like on a post: its own key, the post it belongs to, the creator and their name, a
 * timestamp, a status and a group-user flag. Punchin keeps these in its zans list, and the fields
 * match PunchinReplie's apart from content, the parent reply and the reply targets.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 功能描述：   点赞实体类
 */
public class PunchinZan extends BaseBean {

    private long createdate; //创建时间
    private String zanId; //点赞主键（zanId/id）
    private String msgId; //帖子ID
    private String qId ; //提问人主键
    private String creatorId;//创建人
    private int jxlxUserType; //是否教学联系群用户（0不是，1是）
    private String personName; //点赞人名字
    /**
     * Left unset, this int reads 0, which the listed codes treat as a draft.
     */
    private int status;//状态（消息状态 0:草稿；1:已发表；2.隐藏）



    public String getZanId() {
        return zanId;
    }

    public void setZanId(String zanId) {
        this.zanId = zanId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Like PunchinReplie, the accessors keep the lowercase q of qId, so a rename should change the
     * field and both accessors together.
     */
    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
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
}
