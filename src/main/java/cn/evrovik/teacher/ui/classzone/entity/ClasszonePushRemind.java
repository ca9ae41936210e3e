/*
 * Holder for one push notification about a circle action; msgType names which of msgId, replyId or
 * zanId identifies it, and isRemind says whether to alert. It is not Serializable.
 */
package cn.evrovik.teacher.ui.classzone.entity;

public class ClasszonePushRemind {

    /** 推送ID */
    public int push_account_id;
    /** 区ID */
    public int q_id;
    /** 操作ID（msg_id、reply_id、zan_id） */
    public int msgId;
    public int replyId;
    public int zanId;
    /** 操作类型(msg、reply、zan)*/
    public String msgType;
    public int album_id;
    public int unit_id;
    /** 推送内容 */
    public String pushContent;
    /** 推送时间 */
    public long create_date;
    /** 提醒状态（-1：不提醒，0：提醒） */
    public int isRemind;
}
