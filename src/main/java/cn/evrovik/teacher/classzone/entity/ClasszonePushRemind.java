package cn.evrovik.teacher.classzone.entity;

/**
 * Unlike the other class-zone entities here, this class is not Serializable.
 */
public class ClasszonePushRemind {
    public int push_account_id;
    public int album_id;
    public int unit_id;
    public long create_date;
    public int zanId;
    public int msgId;
    public int q_id;//唯一识别值
    public int replyId;  // 0-点赞；>0-评论；
    public int isRemind;//1 提醒 2不提醒
    public String pushContent;
    public String msgType;//0 新消息 1赞 2评论 3回复4分享
}
